/*
 * Static helpers that turn print-layout styles, lom-unit rectangles, paper settings and grid
 * merges into HTML and CSS text, and measure how tall an HTML fragment renders. Coordinates are
 * converted to px strings through KPrintUtil.lomToPrintPoint. convertRectange reads and updates
 * the calling thread's HtmlContext. The first-Y, Y-value, current-height and original-height
 * fields are written by setContextCurrentYValue, setContextCurrentHeigh and setOrginalHeight, so
 * those must run before relative positions come out right. Text, merge and rich-text page work is
 * delegated to TextRender, TableMergeRender and RichTextUtil.
 */
package kd.bos.print.core.utils;

import com.lowagie.text.PageSize;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.kdf.util.style.LineStyle;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.StyleAttributes;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.print.util.KPrintUtil;
import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintInfo;
import kd.bos.print.core.execute.exporter.html.render.HTMLConstants;
import kd.bos.print.core.execute.exporter.html.render.RowCols;
import kd.bos.print.core.execute.exporter.html.render.TableMergeRender;
import kd.bos.print.core.execute.exporter.html.render.TextRender;
import kd.bos.print.core.model.widget.StyleAccess;
import kd.bos.print.core.model.widget.grid.AbstractPWGrid;
import kd.bos.print.core.model.widget.grid.AbstractPWGridColumn;
import kd.bos.print.core.model.widget.runner.util.RichTextUtil;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;
import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xhtmlrenderer.render.Box;

public class HTMLUtils {

	private static final Log logger = LogFactory.getLog(HTMLUtils.class);

	/**
	 * Alternatives are tried left to right, so two-part suffixes such as com.cn come ahead of com
	 * and cn and are matched whole.
	 */
	private static final String RE_TOP_DOMAIN = "(com\\.cn|net\\.cn|gov\\.cn|org\\.nz|org\\.cn|com|net|org|gov|cc|biz|info|cn|co|me)";
	/**
	 * Each level pattern repeats an optional-dot word group n times before the final dot and
	 * suffix, so the level decides how many labels ahead of the suffix end up in the match.
	 */
	private static final String RE_TOP_1 = "(\\w*\\.?){1}\\." + RE_TOP_DOMAIN;
	private static final String RE_TOP_2 = "(\\w*\\.?){2}\\." + RE_TOP_DOMAIN;
	private static final String RE_TOP_3 = "(\\w*\\.?){3}\\." + RE_TOP_DOMAIN;

	/**
	 * Group 4 is the dotted quad alone, without any http or https prefix, and find() lets it occur
	 * anywhere in the string.
	 */
	private static final Pattern PATTEN_IP = Pattern.compile("((http://)|(https://))?((\\d+\\.){3}(\\d+))");
	private static final Pattern PATTEN_TOP1 = Pattern.compile(RE_TOP_1);
	private static final Pattern PATTEN_TOP2 = Pattern.compile(RE_TOP_2);
	private static final Pattern PATTEN_TOP3 = Pattern.compile(RE_TOP_3);

	public static String getDomain(String url, int level) {
		Matcher matcher = PATTEN_IP.matcher(url);

		// 如果是ip地址，直接返回ip地址
		if (matcher.find()) {
			return matcher.group(4);
		}
		switch (level) {
		case 1:
			matcher = PATTEN_TOP1.matcher(url);
			break;
		case 2:
			matcher = PATTEN_TOP2.matcher(url);
			break;
		case 3:
			matcher = PATTEN_TOP3.matcher(url);
			break;
		default:
			return "";
		}
		if (matcher.find()) {
			return matcher.group(0);
		}else {
			return "";
		}
	}

	/**
	 * A null rectangle yields an empty map. Otherwise width, height and left are always converted
	 * to px strings, and top depends on the relative and root flags.
	 */
	public static Map<String,String> convertRectange(Rectangle rectangle , boolean isRelative ,boolean overflow,boolean isRoot) {

		Map<String,String> returnMap = new HashMap<>();
		if(rectangle != null){
			returnMap.put("width", getHtmlConvertValue(rectangle.width));
			returnMap.put("height", getHtmlConvertValue(rectangle.height));
			returnMap.put("left", getHtmlConvertValue(rectangle.x));
			if(!isRelative ){

				returnMap.put("position","absolute");
				// Root rectangles are stacked by the running lastPageTop. With lastPageTop 0, a
				// root at y=100 gets its top from y alone and lastPageTop then grows by its height
				// in points, so the next root's top is that total plus its own y.
				if(isRoot) {
					double lastPageTop = HtmlContext.get().getLastPageTop();
					if(lastPageTop > 0) {

						returnMap.put("top",
								 (lastPageTop + lomToPrintPoint(rectangle.y)) + appendPX());
					}else {
						returnMap.put("top", HTMLUtils.getHtmlConvertValue(rectangle.y));
					}

					lastPageTop += lomToPrintPoint(rectangle.height);

					// Storing the new total is what makes the next root rectangle start below this
					// one.
					HtmlContext.get().setLastPageTop(lastPageTop);
				}else {

					returnMap.put("top",getHtmlConvertValue(rectangle.y));
				}
			}else {
				//顶部距离= 顶部距离-第一行元素顶部距离+元素高度Y轴所有值之和+元素本身高度-表格原始高度
				if(!isRoot) {
					returnMap.put("position","absolute");
				}

				// The offset is computed in lom from HtmlContext values and truncated to int
				// before the px conversion, so the context fields must already hold this table's
				// values.
				returnMap.put("top", getHtmlConvertValue((int)((rectangle.y - HtmlContext.get().getFirstY()
				+ HtmlContext.get().getCurrentHeight()
				+ HtmlContext.get().getCurrentYValue()) - HtmlContext.get().getOrginalHeight())));
			}
			if(overflow) {
				returnMap.put("overflow", "hidden");
			}

		}
		return returnMap;
	}

	/**
	 * The double from lomToPrintPoint is appended with Java's default formatting, so whole values
	 * still carry a trailing .0 before px.
	 */
	public static String getHtmlConvertValue(int value) {
		StringBuilder sb = new StringBuilder();

		return sb.append(lomToPrintPoint(value)).append(appendPX()).toString();
	}

	private static double lomToPrintPoint(int value) {

		return KPrintUtil.lomToPrintPoint(value);

	}
	public static String appendPX(){
		return "px";
	}
	/**
	 * Font color is added only when one exists, and a border entry only for sides whose line style
	 * is not a null border. Double lines become double, all others solid.
	 */
	public static Map<String,String> convertStypleAcess(Style wStyle) {
		Map<String,String> map = new HashMap<>();
		map.put("font-family", wStyle.getFontName());
		map.put("font-size", wStyle.getFontSizeF() + appendPX());
		map.put("font-weight", wStyle.isBold() ? "bold" : "normal");
		map.put("font-style", wStyle.isItalic() ? "italic" : "normal");
		if (wStyle.getFontColor() != null) {
			map.put("color", StyleAccess.color2string(wStyle.getFontColor()));
		}
		map.put("text-align", getAlignStyle(wStyle));
		for (Styles.Position position : Styles.Position.values()) {
			LineStyle line = wStyle.getBorderLineStyle(position);
			if (!line.isNullBorder()) {
				map.put("border-" + getPStringByPosition(position), line.getWidth() + appendPX()
						+ (line.isDouble() ? " double " : " solid ") + StyleAccess.color2string(wStyle.getBorderColor(position)));
			}
		}
		return map;
	}
	public static String getHtmlHeader(int width,int height) {

		int realWidth  = width;
		int realHeight = height;

		if(height < 26){
			realHeight = 26;
		}
		if(width < 26){
			realWidth = 26;
		}

		StringBuilder sb = new StringBuilder();

		sb.append("<html><head>");
		sb.append("<style> @page { size:").append(realWidth + "mm " + realHeight +"mm;}\t</style>").append("</head>").append("<body style=\"font-family:宋体,SimSun\">");

		return sb.toString();
	}

	public static String getHtmlTail() {

		return "</body></html>";

	}

	/**
	 * The fragment is wrapped in a div on a page sized by width and height and laid out with the
	 * Flying Saucer renderer. The div's height in points is then scaled by 254/72, e.g. a 72-point
	 * div gives 254. Null or empty input returns 0.
	 */
	public static int getHeight(String htmlString , int width , int height) {

		int returnHeight = 0;
		if(StringUtils.isNotEmpty(htmlString)){
				ITextRenderer render = HtmlExportUtils.getHtmlRender();
				// Named space entities become no-break characters before every remaining ampersand
				// is stripped; in the other order they would survive as literal text such as
				// nbsp;.
				String html = replaceBlank(htmlString);

				html= html.replace("&", "");
				render.setDocumentFromString(getHtmlHeader(width, height) + "<div>" + html + "</div>" + getHtmlTail());
				// 排版后量 body 里这个 div 的高度（点），换成 lom
				render.layout();
				// The root box's first child is the body, and the body's first child is the
				// wrapping div added above.
				Box div = render.getRootBox().getChild(0).getChild(0);
				returnHeight = (int) Math.round(div.getHeight() / render.getDotsPerPoint() * 254 / 72);
		}

		return returnHeight;
	}

	private static String replaceBlank(String returnString) {
		returnString = returnString.replaceAll("&nbsp;", "\u00a0");
		returnString = returnString.replaceAll("&emsp;", "\u00a0");
		returnString = returnString.replaceAll("&ensp;", "\u00a0");
		returnString = returnString.replaceAll("&thinsp;", "\u00a0");

		return returnString;
	}

	public static String getTextByStyle(Style wStyle, final String outputValue) {

		TextRender textRender = new TextRender();

		return textRender.getTextByStyle(wStyle, outputValue);
	}

	/**
	 * Concatenates left, right, top and bottom declarations into one inline-style string that
	 * starts with a space.
	 */
	public static String getBoderTextByStyle(Style wStyle) {

		StringBuilder borderBuilder = new StringBuilder(" ");

		StyleAttributes sa = wStyle.getNewAttribute();
		borderBuilder.append(getLineStyleString(sa, Styles.Position.LEFT));
		borderBuilder.append(getLineStyleString(sa, Styles.Position.RIGHT));
		borderBuilder.append(getLineStyleString(sa, Styles.Position.TOP));
		borderBuilder.append(getLineStyleString(sa, Styles.Position.BOTTOM));

		return borderBuilder.toString();
	}

	/**
	 * NULL_LINE emits border-side:0, DOUBLE_LINE_A a 2px width, DOUBLE_LINE_B 3px and any other
	 * non-null style 1px; a null style emits no width. The side's color is appended whenever set,
	 * even for a zero border. E.g. left with DOUBLE_LINE_A and a color gives
	 * border-left-width:2px; then border-left-color.
	 */
	private static String getLineStyleString(StyleAttributes sa, final Styles.Position position) {

		LineStyle lineStyle = sa.getBorderLineStyle(position);
		StringBuilder borderBuilder = new StringBuilder();

		if (lineStyle != null && LineStyle.NULL_LINE.equals(lineStyle)){
			borderBuilder.append(getBoderNullByPosition(position));
		} else if (lineStyle != null) {

			if (LineStyle.DOUBLE_LINE_A.equals(lineStyle)) {
				borderBuilder.append(getLineStyelAByPostion(position));
			} else if (LineStyle.DOUBLE_LINE_B.equals(lineStyle)) {

				borderBuilder.append(getLineStyelBByPostion(position));
			} else {
				borderBuilder.append(getLineStyelNormalByPostion(position));
			}
		}

		// 颜色
		Color fontColor = sa.getBorderColor(position);
		if (fontColor != null) {
			borderBuilder.append("border-").append(getPStringByPosition(position)).append("-color:").append(StyleAccess.color2string(fontColor)).append(";");
		}

		return borderBuilder.toString();
	}

	private static Object getLineStyelNormalByPostion(Styles.Position position) {

		String width = "border-" + getPStringByPosition(position);
		if(StringUtils.isNotEmpty(width)){
			width = width + "-width:1px;";
		}

		return width;
	}

	private static Object getLineStyelAByPostion(Styles.Position position) {
		String width = "border-" + getPStringByPosition(position);
		if(StringUtils.isNotEmpty(width)){
			width = width + "-width:2px;";
		}

		return width;
	}

	/**
	 * Gives the CSS side name, or an empty string for any other position.
	 */
	private static String getPStringByPosition(Styles.Position position) {
		String pString = "";
		if(Styles.Position.LEFT.equals(position)) {
			pString = ("left");
		}else if(Styles.Position.RIGHT.equals(position)) {
			pString = ("right");
		}else if(Styles.Position.TOP.equals(position)) {
			pString = ("top");
		}else if(Styles.Position.BOTTOM.equals(position)) {
			pString = ("bottom");
		}
		return pString;
	}

	private static String getLineStyelBByPostion(Styles.Position position) {
		String width = "border-" + getPStringByPosition(position);
		if(StringUtils.isNotEmpty(width)){
			width = width + "-width:3px;";
		}

		return width;
	}

	private static String getBoderNullByPosition(Styles.Position position) {

		String border= "border-" + getPStringByPosition(position);
		if(StringUtils.isNotEmpty(border)){
			border= border + ":0;";
		}
		return border;
	}

	/**
	 * A new TableMergeRender is built on every call, so merge data is recomputed for each cell.
	 */
	public static  RowCols getMergedRowColObj(AbstractPWGrid grid,final int row, final int col){

		TableMergeRender render = new TableMergeRender(grid);

		return render.getRowsObject(row, col);
	}

	/**
	 * A width of -1 from the merge renderer falls back to the grid column's own width.
	 */
	public static int getWidthOfColumn(AbstractPWGrid grid, int row, int col) {

		TableMergeRender render = new TableMergeRender(grid);

		int width = render.getWidthOfColumn(row , col);
		if(-1 == width) {
			AbstractPWGridColumn column = grid.getColumn(col);
			width = column.getWidth();
		}

		return width;
	}

	/**
	 * Null or empty input still yields a pair of quotes, so the attribute value is never bare.
	 */
	public static String addDoubleQuotationMark(String value) {

		if(StringUtils.isNotEmpty(value)){

			return "\"" + value +"\"";
		}else{
			return "\"\"";
		}
	}

	public static String getAlignStyle(Style wStyle) {

		return wStyle.getHorizontalAlign().toString();

	}
	/**
	 * Returns the HTMLConstants.NEED_INGORE marker when the merge renderer reports -1 for either
	 * span. Otherwise spans other than 1 become attributes, e.g. 3 columns by 1 row gives only
	 * colspan="3". Without a merge object the result is empty.
	 */
	public static String getCellMergeString(AbstractPWGrid layoutGrid, int r, int c) {

		StringBuilder mergeString = new StringBuilder();
		RowCols cellRowCols = HTMLUtils.getMergedRowColObj(layoutGrid, r, c);
		if(cellRowCols != null){
			if(cellRowCols.getCol() == -1 || cellRowCols.getRow() == -1)
				return HTMLConstants.NEED_INGORE;

			if(cellRowCols.getCol() !=1){
				mergeString.append(" colspan=").append(HTMLUtils.addDoubleQuotationMark(String.valueOf((cellRowCols.getCol() )))).append(" ");
			}
			if(cellRowCols.getRow() != 1){
				mergeString.append(" rowspan=").append(HTMLUtils.addDoubleQuotationMark(String.valueOf(cellRowCols.getRow()))).append(" ");
			}
		}
		return mergeString.toString();
	}

	/**
	 * An empty string when no background is set lets callers append the result unconditionally.
	 */
	public static String getBackground(Style wStyle) {

		String color = "";
		if(wStyle.getBackground() != null){
			color = "background-color:" + StyleAccess.color2string(wStyle.getBackground()) +";";
		}
		return color;
	}

	public static void setContextCurrentHeigh(Rectangle rectangle) {

		HtmlContext.get().setCurrentHeight(rectangle.getHeight());
	}

	/**
	 * Records the rectangle's y as both first and maximum Y. Once currentYValue is positive it
	 * becomes maxHeight minus this rectangle's height; otherwise it starts at the rectangle's y.
	 */
	public static void setContextCurrentYValue(Rectangle rectangle,double oldMaxHeight , double oldMaxY) {
		HtmlContext.get().setFirstY(rectangle.y);
		HtmlContext.get().setMaxY(rectangle.y);
		if(HtmlContext.get().getCurrentYValue() > 0 ){

			HtmlContext.get().setCurrentYValue(HtmlContext.get().getMaxHeight() -  rectangle.getHeight());
		}else{

			HtmlContext.get().setCurrentYValue(rectangle.y);
		}
	}

	/**
	 * Named A5, A4, A3, B5 and B4 papers map to iText page sizes. Any other name builds a
	 * rectangle from the printable area divided by 3.64 on each side, and null info gives A4.
	 */
	public static com.lowagie.text.Rectangle getPageSize(R1PrintInfo info) {
		com.lowagie.text.Rectangle returnValue  = PageSize.A4;
		if(info != null){

			boolean needCalcluate = false;

			switch (info.getPaperName()) {
			case "A5":
				returnValue = PageSize.A5;
				break;
			case "A4":
				returnValue = PageSize.A4;
				break;
			case "A3":
				returnValue = PageSize.A3;
				break;
			case "B5":
				returnValue = PageSize.B5;
				break;
			case "B4":
				 returnValue = PageSize.B4;
				break;
			default:
				needCalcluate = true;
				break;
			}

			if (needCalcluate){
				Dimension dim = info.getPrintableAreaSize();
				returnValue = new com.lowagie.text.Rectangle(getConvertValue(dim.getWidth()), getConvertValue(dim.getHeight()));
			}
		}
		return returnValue;
	}

	private static float getConvertValue(double value) {

		return (float) ((value)/3.64);
	}

	/**
	 * A named non-Custom paper emits its size with the orientation, e.g. A4 with landscape gives
	 * size:A4 landscape ;. Custom emits the custom width and height in mm, and a null or empty
	 * name emits no size. The four margins always follow.
	 */
	public static String getPageHtmlString(R1PrintInfo printInfo) {
		String paperName = printInfo.getPaperName();
		String landscape = printInfo.getOrientation();

		int width = getRealMM(printInfo.getCustomWidth());
		int height = getRealMM(printInfo.getCustomHeight());

		StringBuilder sb = new StringBuilder("<style> @page {");

		if(StringUtils.isNotEmpty(paperName) && !isCustom(paperName)){
			sb.append(" size:").append(paperName);
			if(StringUtils.isNotEmpty(landscape)){
				sb.append(" ").append(landscape);
			}
			sb.append(" ;");
		}
		if(isCustom(paperName)){
			sb.append(" size:").append(width).append("mm ").append(height).append("mm;");
		}
		sb.append("margin-top:").append(getRealMM(printInfo.getMarginTop())).append("mm;");
		sb.append("margin-bottom:").append(getRealMM(printInfo.getMarginBottom())).append("mm;");
		sb.append("margin-left:").append(getRealMM(printInfo.getMarginLeft())).append("mm;");
		sb.append("margin-right:").append(getRealMM(printInfo.getMarginRight())).append("mm;");
		sb.append("} </style>");
		return sb.toString();
	}

	public static StringBuilder getPageHtmlStringBuilder(R1PrintInfo printInfo) {

		return getPageHtmlStringBuilder(printInfo,false);
	}

	public static StringBuilder initPageHtmlString() {

		return RichTextUtil.initPageHtmlString();
	}

	public static StringBuilder getPageHtmlStringBuilder(R1PrintInfo printInfo,boolean isFirst) {
		return RichTextUtil.getPageHtmlStringBuilder(printInfo,isFirst);
	}
	/**
	 * 将自定义的MM转换成 40(mm).这样的格式
	 * @param mm
	 * @return
	 */
	public static int getRealMM(double mm) {

		// The integer cast truncates, so 405 becomes 40.
		return (int) ((mm)/10);
	}
	private static boolean isCustom(String paperName) {

		return "Custom".equals(paperName);
	}
	/**
	 * Portrait sizes in millimetres for known names. An unknown name leaves an empty rectangle, so
	 * getPapaerHeight returns 0 for it.
	 */
	private static Rectangle getByPaperName(String paperName) {
		Rectangle returnValue = new Rectangle();

		switch (paperName) {
		case "A5":
			returnValue = new Rectangle(0, 0, 148, 210);
			break;
		case "A4":
			returnValue = new Rectangle(0, 0, 210, 297);
			break;
		case "A3":
			returnValue = new Rectangle(0, 0, 297, 420);
			break;
		case "B5":
			returnValue = new Rectangle(0, 0, 182, 257);
			break;
		case "B4":
			returnValue = new Rectangle(0, 0, 250, 353);
			break;
		case "B3":
			returnValue = new Rectangle(0, 0, 353, 500);
			break;
		default:
			break;
		}

		return returnValue;
	}

	public static int getPapaerHeight(R1PrintInfo printInfo) {

		String paperName = printInfo.getPaperName();
		Rectangle last = getByPaperName(paperName);

		return (int)last.getHeight();
	}

	public static void setOrginalHeight(double orginalHeight) {
		HtmlContext.get().setOrginalHeight(orginalHeight);
	}

	public static String parseHtmlImgSrc(String prtHtml,List<String> srcList) {
		return RichTextUtil.parseHtmlImgSrc(prtHtml,srcList);
	}
	public static String parseHtmlFontSrc(String prtHtml) {
	      // The XML parser keeps the markup as written without adding html or body wrappers, and
	      // the returned string is the document re-serialized.
	      Document doc = Jsoup.parse(prtHtml,"",Parser.xmlParser());
	      Elements imgList = doc.select("img[src]");
	      int i = 0;
	      for(Element element : imgList) {
	    	  element.attr("src");
	    	  i++;
	      }
	      return doc.toString();
	}

	public static List<String> getSrcList(String prtHtml) {
		return RichTextUtil.getSrcList(prtHtml);
	}
}
