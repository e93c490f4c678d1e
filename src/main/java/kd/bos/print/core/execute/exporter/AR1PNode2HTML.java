/*
 * Defines the base translator that turns one print widget into an HTML div and leaves the rendered
 * markup as a string. exporting runs the subclass's exportSpecial first, which can add inner
 * content or change the widget rectangle, and then exportCommon folds position, size and style
 * into styleMap. After that it updates the shared HtmlContext's max height and Y values, which
 * later nodes read. Each instance keeps its own styleMap and contentList, so setExporter, setNode
 * and resetContent must be called before exporting when an instance is reused.
 */
package kd.bos.print.core.execute.exporter;

import java.awt.Rectangle;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bos.entity.format.FormatFactory;
import kd.bos.entity.format.FormatObject;
import kd.bos.entity.format.FormatTypes;
import kd.bos.entity.format.NumberFormatObject;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.NullField;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWPage;
import kd.bos.print.core.model.widget.PWText;
import kd.bos.print.core.model.widget.StyleAccess;
import kd.bos.print.core.utils.HTMLUtils;
import kd.bos.print.core.utils.HtmlContext;
import kd.bos.print.core.utils.MapUtils;
import kd.bos.util.StringUtils;

public abstract class AR1PNode2HTML 
{
	private IPrintWidget _node;
	
	private R1PrintW2HTMLExporter _exporter;
	
	
	/**
	 * CSS property name to value; each entry becomes " name:value;" inside the div's style
	 * attribute, in HashMap iteration order.
	 */
	private Map<String,String> styleMap = new HashMap<>();
	
	
	/**
	 * HTML fragments added by subclasses or child translations, joined in insertion order between
	 * the div tags.
	 */
	private List<String> contentList = new ArrayList<>();
	
	private IWidgetExecuteHelper executeHelper;
	
	/**
	 * Set by the exporter for nested translations; together with isRelative it drives
	 * isNeedRelative and whether the shared context switches to relative positioning.
	 */
	private boolean isChild = false;
	
	private boolean isRelative = false;

	private boolean isOverFlow = false;
	
	/**
	 * Off by default; when a subclass sets it, exporting passes this node's rectangle and the
	 * pre-update max height and Y to HTMLUtils.
	 */
	private boolean needCalculateRelative;
	
	/**
	 * Set by calculateMaxHeight when a relative node extends the page height, so exporting then
	 * records this node's y as the context's max Y.
	 */
	private boolean needSetMaxY;
	
	private String styleString;
	
	/**
	 * When false, exportCommon drops the width entry produced from the rectangle; needHeight does
	 * the same for height.
	 */
	private boolean needWidth = true;
	
	private boolean needHeight = true;
	
	public String getStyleString() {
		return styleString;
	}

	public void setStyleString(String styleString) {
		this.styleString = styleString;
	}

	public boolean isChild() {
		return isChild;
	}

	public void setChild(boolean isChild) {
		this.isChild = isChild;
	}

	public boolean isOverFlow() {
		return isOverFlow;
	}

	public void setOverFlow(boolean isOverFlow) {
		this.isOverFlow = isOverFlow;
	}

	public boolean isRelative() {
		return isRelative;
	}
	
	/**
	 * True for relatively positioned nodes and for any node translated as a child.
	 */
	public boolean isNeedRelative()
	{
		return this.isRelative || this.isChild;
	}

	public void setRelative(boolean isRelative) {
		this.isRelative = isRelative;
	}

	public void setExporter(R1PrintW2HTMLExporter exporter)
	{
		_exporter = exporter;
		// Takes the helper from the exporter at wiring time, so the exporter's helper must already
		// be set; translate sets it before calling here.
		executeHelper = exporter.getExecuteHelper();
	}
	
	protected R1PrintW2HTMLExporter getExporter()
	{
		return _exporter;
	}
	
	public void setNode(IPrintWidget node)
	{
		_node = node;
	}
	
	protected IPrintWidget getNode()
	{
		return _node;
	}
	
	/**
	 * Returns the div markup for the node; the steps must run in this order because exportSpecial
	 * can resize the rectangle that exportCommon and calculateMaxHeight read.
	 */
	public String exporting()
	{
		Style wStyle = StyleAccess.getStyle(getNode());
		if(wStyle.getBackground()!=null){
			// Added before exportCommon so the merged style map already holds the background when
			// the widget style is combined in.
			styleMap.put("background-color", StyleAccess.color2string(wStyle.getBackground()));
		}
		
		// Height captured before exportSpecial, which may change the rectangle, so HTMLUtils gets
		// the size the node had on entry.
		double oriHeigh = getNode().getRectangle().getHeight();
		exportSpecial(getNode());
		exportCommon(getNode());
		
		// Context values read before calculateMaxHeight updates them, so the relative-position
		// helpers see the previous page state.
		double oldMaxHeight = HtmlContext.get().getMaxHeight();
		double oldMayxY = HtmlContext.get().getMaxY();
		calculateMaxHeight(getNode().getRectangle());
		if (isNeedCalculateRelative()) { 
			HTMLUtils.setContextCurrentYValue(getNode().getRectangle(),oldMaxHeight,oldMayxY);
			HTMLUtils.setContextCurrentHeigh(getNode().getRectangle());
			HTMLUtils.setOrginalHeight(oriHeigh);
		}
		if (isNeedSetMaxY()) { 
			HtmlContext.get().setMaxY(getNode().getRectangle().y);
		}
		return toHtml();
	}
	
	protected void exportChildren(IPrintWidget widget) {
		
	}

	protected void addContent(String content)
	{
		contentList.add(content);
	}
	
	/**
	 * Replaces both collections rather than clearing them; the exporter calls this on every
	 * translator it obtains before use.
	 */
	protected void resetContent()
	{
		styleMap = new HashMap<String, String>();
		contentList = new ArrayList<String>();
	}
	
	private String toHtml()
	{
			StringBuilder content = new StringBuilder();
			content.append(getStartWithStyle());
			content.append(getContent());
			content.append(getEnd());
		
		return content.toString();
	}
	
	private String getStartWithStyle()
	{
				StringBuilder content = new StringBuilder();
				content.append("<div ");
				// With no style entries the tag is a bare "<div >" and styleString is not written,
				// even when it is set.
				if(styleMap.size()>0){
					content.append("style=\"");
					Iterator iterator = styleMap.keySet().iterator();
					while (iterator.hasNext()) {
						String key = (String) iterator.next();
						content.append(" ");
						content.append(diplayKey(key));
						content.append(styleMap.get(key));
						content.append(";");
					}
					if(StringUtils.isNotEmpty(styleString)){
						content.append(styleString);
					}
					content.append("\"");
					
				}
				content.append(">");
				return content.toString();
	}
	
	private String diplayKey(String key){
		return key+":";
	}
	
	private String getContent()
	{
		StringBuilder content = new StringBuilder();
		
		if(contentList!=null){
		for(int i=0;i<contentList.size();i++){
			content.append(contentList.get(i));
		}
		}
		
		return content.toString();
	}
	
	private Object getEnd() { 
		return "</div>";
	}
	
	/**
	 * Builds position and size entries from the rectangle and merges them with the widget's style
	 * into styleMap; a null rectangle skips positioning but still applies the style.
	 */
	private void exportCommon(IPrintWidget widget)
	{
		
		Rectangle rect = widget.getRectangle();
		Map<String, String> rStyleMap = null;

		if(rect!=null){
			
			HtmlContext context = HtmlContext.get();
			// Non-page widgets take their positioning mode from the shared context, set by earlier
			// nodes; the page itself is always converted as the root.
			if (!(widget instanceof PWPage)) { 
				setRelative(HtmlContext.get().isRelativePosition());
			} 
			boolean isRoot = false;
			if (widget instanceof PWPage) { 
				isRoot = true;
			}
			rStyleMap = HTMLUtils.convertRectange(rect,isRelative(),isOverFlow(),isRoot);
			if(!isNeedWidth())rStyleMap.remove("width");
			if(!isNeedHeight())rStyleMap.remove("height");
			
			
			// Evaluated as (not overflowing and a text widget) or needing relative positioning;
			// either case switches the shared context to relative mode for nodes converted after
			// this one.
			if (!isOverFlow() && widget instanceof PWText || this.isNeedRelative()) {
				context.setRelativePosition(true);
			}
			
		}
		
		Map<String, String> styleAccessMap = HTMLUtils.convertStypleAcess(StyleAccess.getStyle(widget));
		Map<String, String> twoMap = MapUtils.combineMap2One(rStyleMap,styleAccessMap);
		
		styleMap = MapUtils.combineMap2One(styleMap, twoMap);
		
	}
	
	/**
	 * Tracks the lowest bottom edge seen so far. Example: with max height 0, a rect at y=10 of
	 * height 20 sets it to 30; a later absolute rect at y=40, height 10 raises it to 50.
	 */
	private void calculateMaxHeight(Rectangle rect)
	{
		
		HtmlContext context = HtmlContext.get();
		
		if(context.getMaxHeight()==0){
				context.setMaxHeight(rect.y + rect.getHeight()); 
			} else{
		    	if (rect.y + rect.getHeight() > context.getMaxHeight() && !isRelative()) {
		    		context.setMaxHeight(rect.y + rect.getHeight()); 
		    	} else {
		    		// For relative nodes below the context's first Y, the bottom is measured as
		    		// the offset from first Y plus this height, the current height and current Y
		    		// value; raising the max this way also flags needSetMaxY.
		    		if (isRelative() && rect.y > context.getFirstY() &&  rect.y - context.getFirstY()+rect.getHeight() + context.getCurrentHeight()+context.getCurrentYValue() > context.getMaxHeight()) {
		    			context.setMaxHeight(rect.y - context.getFirstY() + rect.getHeight() + context.getCurrentHeight()+context.getCurrentYValue());
		    			setNeedSetMaxY(true);
		    		} 
		    	}
			}
		
	}
	
	protected abstract String exportSpecial(IPrintWidget widget);
	
	/**
	 * Null input, a NullField, a null value or a value whose text is blank all come back as
	 * NullField.get(); any other field is returned unchanged.
	 */
	protected Field formatOutputValue(Field outputValue)
	{
		if (outputValue == null)
			return NullField.get();

		Object value = outputValue.getValue();

		if (outputValue instanceof NullField || (value == null) || (StringUtils.isBlank(value.toString())))
			return NullField.get();

		return outputValue;
	}
	
	/**
	 * A scale of -1 means use the value's own scale after optional stripping, e.g. 12.500 with
	 * ignoreTailZero becomes 12.5 and prints at least one decimal; the given NumberFormatObject is
	 * changed in place.
	 */
	protected String formatNumber(BigDecimal value,NumberFormatObject numberformatObj,boolean ignoreTailZero,int scale)
	{
		FormatObject formatObject = new FormatObject();
		if(ignoreTailZero){
			value = value.stripTrailingZeros();
		}
		if(scale==-1){
			scale =value.scale();
		}
		numberformatObj.setMinimumFractionDigits(scale);
		formatObject.setNumberFormat(numberformatObj);
		
		String num = FormatFactory.get(FormatTypes.Number).getFormat(formatObject).format(value);
		
		return num;
	}
	
	/**
	 * Converts to BigDecimal, falling back to zero for null, unknown types or strings BigDecimal
	 * cannot parse.
	 */
	protected BigDecimal toBigDecimal(Object value)
	{
		BigDecimal ret = BigDecimal.ZERO;
		if(value instanceof BigDecimal){
			ret = (BigDecimal) value;
		}else if(value instanceof String){
			try {
			ret = new BigDecimal( (String )value);
			}catch(Exception e) {
				
			}
		}else if(value instanceof BigInteger){
			ret = new BigDecimal((BigInteger)value);
		}else if(value instanceof Number){
			
			// Other Number types go through double, so a Float 0.1f becomes 0.10000000149011612
			// rather than 0.1.
			ret = BigDecimal.valueOf(((Number)value).doubleValue());
		}
		
		return ret;
	}
	
	protected IWidgetExecuteHelper.IDataHelper getDataHelper(IPrintWidget widget,IWidgetExecuteHelper helper,String ds)
	{
		
		IWidgetExecuteHelper.IDataHelper dataHelper = helper.getDataHelper();
		return dataHelper;
	}

	public boolean isNeedCalculateRelative()
	{
		return needCalculateRelative;
	}

	public void setNeedCalculateRelative(boolean needCalculateRelative)
	{
		this.needCalculateRelative = needCalculateRelative;
	}

	public boolean isNeedSetMaxY()
	{
		return needSetMaxY;
	}

	public void setNeedSetMaxY(boolean needSetMaxY)
	{
		this.needSetMaxY = needSetMaxY;
	}

	public boolean isNeedWidth()
	{
		return needWidth;
	}

	public void setNeedWidth(boolean needWidth)
	{
		this.needWidth = needWidth;
	}

	public boolean isNeedHeight()
	{
		return needHeight;
	}

	public void setNeedHeight(boolean needHeight)
	{
		this.needHeight = needHeight;
	}
	
	
}
