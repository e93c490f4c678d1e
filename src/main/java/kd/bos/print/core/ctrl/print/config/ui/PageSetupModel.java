/*
 * Holds page setup for printing: the javax.print request and document attribute sets, a watermark
 * cell, background colour, image and fill mode, alignment codes and a frugal-print flag. The
 * attribute sets and the background image are created on first access. set copies another model's
 * state into this one and copy applies set to a new instance. getUnPrintableArea caches the area
 * it computes for a print service.
 */
package kd.bos.print.core.ctrl.print.config.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

import javax.print.PrintService;
import javax.print.attribute.DocAttributeSet;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;

import org.apache.commons.lang3.SerializationUtils;

import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.StyleAttributes;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.print.config.IConfigModel;
import kd.bos.print.core.ctrl.print.config.IXmlTranslate;
import kd.bos.print.core.ctrl.print.config.attribute.PageIntervalInfo;
import kd.bos.print.core.ctrl.print.config.xml.PageSetupTranslate;
import kd.bos.print.core.ctrl.print.util.KDPrinterUtils;
import kd.bos.print.core.model.ui.component.MixVariantLabelCell;

public class PageSetupModel extends AbstractConfigModel {

	public static final int FIX = 0;
	public static final int FLOAT = 1;

	private boolean isFrugalPrintField = false;
	private int footerAlign = 0;
	
	private int headerAlign = 0;

	private MixVariantLabelCell waterMark;
	private boolean waterMark_onlyFirstPage = false;

	private Color backGroundColor;

	private Image backGround;
	private String imagePath;
	private String backGroundUrl;
	/**
	 * Starts at 3; setDefault and clear do not reset it.
	 */
	private byte backGroundFillMode = 3;

	private float pageAdjustX = 0;
	private float pageAdjustY = 0;
	private PrintRequestAttributeSet printRequestAttrSet;
	private DocAttributeSet docAttrSet;
	private String printService;
	private PageIntervalInfo unPrintableArea;
	public static final int CENTERALIGN_DEFAULT = 0;
	public static final int CENTERALIGN_HORIZONTAL = 1;
	public static final int CENTERALIGN_VERTICAL = 2;
	public static final int CENTERALIGN_CENTER = 3;

	private int centerAlign = CENTERALIGN_DEFAULT;


	public static final Style WATERMARK_DEFAULTSTYLE ;
	static{
		// The default watermark style uses grey text with font size 50 and rotation -45. It is
		// built once from a default attribute set when the class loads.
		StyleAttributes sa = Styles.getDefaultSA();
		sa.setFontColor(new Color(0xad,0xad,0xad));
		sa.setFontSize(50);
		sa.setRotation(-45);
		WATERMARK_DEFAULTSTYLE = Styles.getStyle(sa);
	}
	

	public PageSetupModel() {

		// Each new model starts with its own watermark cell in the default style, on layer 99.
		waterMark = new MixVariantLabelCell();
		waterMark.setStyle(WATERMARK_DEFAULTSTYLE);
		waterMark.setLayer(99);
		
	}

	/**
	 * With no stored printer name and no service, the cache is cleared and an empty
	 * PageIntervalInfo is returned. Otherwise the area is recomputed from the service and the
	 * requested Media when no name is stored or the service name does not end with it; a null
	 * service at that point throws NullPointerException at getName. For example, a stored name A
	 * with service XA returns the cached value, while service B recomputes it.
	 */
	public PageIntervalInfo getUnPrintableArea(PrintService service) {
		if (printService == null && service == null) {
			unPrintableArea = null;
			return new PageIntervalInfo();
		} else {
			String thename = service.getName();
			if (printService == null || !thename.endsWith(printService))
				unPrintableArea = KDPrinterUtils.countUnPrintableArea(service,
						(Media) getPrintRequestAttributeSet().get(Media.class));
			return unPrintableArea;
		}
	}

	/**
	 * Created on first call, so callers get a non-null set they can add to.
	 */
	public PrintRequestAttributeSet getPrintRequestAttributeSet() {
		if (printRequestAttrSet == null)
			printRequestAttrSet = new HashPrintRequestAttributeSet();
		return printRequestAttrSet;
	}

	public DocAttributeSet getDocAttributeSet() {
		if (docAttrSet == null)
			docAttrSet = new HashDocAttributeSet();
		return docAttrSet;
	}

	public void setFrugalPrint(boolean isFrugalPrint) {
		this.isFrugalPrintField = isFrugalPrint;
	}

	public boolean isFrugalPrint() {
		return isFrugalPrintField;
	}

	public int getFooterAlign() {
		return this.footerAlign;
	}

	public void setFooterAlign(int footerAlign) {
		this.footerAlign = footerAlign;
	}

	/**
	 * Leaves the watermark, background fields and centerAlign unchanged.
	 */
	public void setDefault() {
		clear();
		isFrugalPrintField = false;
		footerAlign = 0;
		headerAlign = 0;
	}

	/**
	 * Empties the existing sets instead of replacing them, so references held elsewhere see the
	 * cleared state.
	 */
	public void clear() {
		if (printRequestAttrSet != null)
			printRequestAttrSet.clear();
		if (docAttrSet != null)
			docAttrSet.clear();
	}

	public IXmlTranslate createXmlTrans() {

		return new PageSetupTranslate(this);
	}

	/**
	 * Any other model type makes the cast throw ClassCastException. The request attributes are
	 * replaced, not merged, so a source with none leaves this set empty. The document attributes,
	 * page adjustments and cached area are not copied, and the background image and colour are
	 * shared by reference.
	 */
	public void set(IConfigModel from) {
		PageSetupModel model = (PageSetupModel) from;
		getPrintRequestAttributeSet().clear();
		if (model.printRequestAttrSet != null)
			getPrintRequestAttributeSet().addAll(
					model.printRequestAttrSet);
		this.isFrugalPrintField = model.isFrugalPrintField;

		// The serialization clone gives this model its own watermark, so later edits to either
		// model's watermark do not reach the other.
		this.waterMark = SerializationUtils.clone(model.getWaterMark());
		this.waterMark_onlyFirstPage = model.waterMark_onlyFirstPage;
		this.centerAlign = model.centerAlign;
		this.imagePath = model.imagePath;
		this.backGround = model.backGround;

		this.backGroundUrl = model.backGroundUrl;
		this.backGroundColor = model.backGroundColor;
		this.backGroundFillMode = model.backGroundFillMode;
		this.footerAlign = model.footerAlign;
		this.headerAlign = model.headerAlign;

	}

	public Object copy() {
		PageSetupModel newModel = new PageSetupModel();
		newModel.set(this);
		return newModel;
	}

	public MixVariantLabelCell getWaterMark() {
		return waterMark;
	}

	public void setWaterMark(MixVariantLabelCell waterMark) {
		this.waterMark = waterMark;
	}

	public boolean isWaterMark_onlyFirstPage(){
		return waterMark_onlyFirstPage;
	}
	
	public void setWaterMark_onlyFirstPage(boolean isOnlyFirstPage){
		this.waterMark_onlyFirstPage = isOnlyFirstPage;
	}

	/**
	 * A background that is already set is returned as it is. Otherwise the image is loaded from
	 * imagePath and the call waits for the load to finish, using an empty Component as the
	 * observer. If the file is missing the path is cleared, so later calls return null without
	 * checking the disk.
	 */
	public Image getBackGround() {
		if (backGround == null && imagePath != null) {
			File image = new File(imagePath);
			if (image.exists()) {
				backGround = Toolkit.getDefaultToolkit().createImage(imagePath);
				KDPrinterUtils.waitForImage(backGround, new Component() {
				});
			} else
				imagePath = null;
		}
		return backGround;
	}

	public void setBackGround(Image backGround) {
		this.backGround = backGround;
	}

	public String getBackGroundUrl() {
		return backGroundUrl;
	}

	public void setBackGroundUrl(String backGroundUrl) {
		this.backGroundUrl = backGroundUrl;
	}

	public Color getBackGroundColor() {
		return backGroundColor;
	}

	public void setBackGroundColor(Color backGroundColor) {
		this.backGroundColor = backGroundColor;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String path) {
		this.imagePath = path;
	}

	public byte getBackGroundFillMode() {
		return backGroundFillMode;
	}

	public void setBackGroundFillMode(byte backGroundFillMode) {
		this.backGroundFillMode = backGroundFillMode;
	}

	public int getCenterAlign() {
		return centerAlign;
	}

	public void setCenterAlign(int centerAlign) {
		this.centerAlign = centerAlign;
	}

	/**
	 * set and copy do not carry these offsets over.
	 */
	@Deprecated
	public float getPageAdjustX() {
		return pageAdjustX;
	}

	@Deprecated
	public void setPageAdjustX(float pageAdjustX) {
		this.pageAdjustX = pageAdjustX;
	}
	
	@Deprecated
	public float getPageAdjustY() {
		return pageAdjustY;
	}

	@Deprecated
	public void setPageAdjustY(float pageAdjustY) {
		this.pageAdjustY = pageAdjustY;
	}


	public int getHeaderAlign() {
		return headerAlign;
	}

	public void setHeaderAlign(int headerAlign) {
		this.headerAlign = headerAlign;
	}
}
