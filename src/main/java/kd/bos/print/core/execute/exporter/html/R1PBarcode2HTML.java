/*
 * Renders a barcode widget as an embedded PNG image. exportSpecial resolves the text to encode
 * from the widget's output value, a bound data source field or design-time text, then adds prefix
 * and suffix and builds a configuration map. It paints that map with BarcodeUtils into a
 * BufferedImage, rotates it if needed, and adds the PNG bytes as image markup. For QR codes it
 * shrinks the widget rectangle to a centred square, which the base class then uses for the div
 * size.
 */
package kd.bos.print.core.execute.exporter.html;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.reportone.r1.print.common.ImageUtil;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.MapField;
import kd.bos.print.core.data.field.TextField;
import kd.bos.print.core.execute.exporter.AR1PNode2HTML;
import kd.bos.print.core.model.designer.BarcodeObject;
import kd.bos.print.core.model.ui.component.BarCodeCell;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.barcode.BarcodeUtils;
import kd.bos.print.core.model.widget.barcode.PWBarcode;

public class R1PBarcode2HTML extends AR1PNode2HTML
{
	private static final Log log = LogFactory.getLog(R1PBarcode2HTML.class);
	private static final String AUTO_MATCH = "autoMatch";

	protected IPainter createViewt(IPrintWidget node) {
		return new BarCodeCell();
	}
	
	protected void exportSpecial(IPrintWidget widget, IPainter view) {
		PWBarcode pwBarcode = (PWBarcode) widget;
		BarCodeCell barcodeCell = (BarCodeCell)view;
		Field outputValue = pwBarcode.getOutputValue();
		if(outputValue!=null&&StringUtils.isNotBlank(outputValue.getValue())){
			barcodeCell.setConfig((Map)outputValue.getValue());
		}
	}
	
	/**
	 * Accepts raw bytes, a Blob, or a non-blank string passed to ImageUtil.getImageByUrl; any
	 * other type, or no bytes found, gives null.
	 */
	public static Image loadImage(Object value) {

		if (value != null) {
			byte[] imageData = null;
			if ((value instanceof byte[])) {
				imageData = (byte[]) value;
			} else if ((value instanceof Blob)) {
				imageData = blobToBytes((Blob) value);
			} else if (((value instanceof String)) && (value != null) && (StringUtils.isNotBlank(value.toString()))) {
				imageData = ImageUtil.getImageByUrl((String) value);
			}
			if (imageData != null) {
				return ImageUtil.makeImage(imageData);
			}
		}
		return null;
	}
	
	/**
	 * Copies the Blob stream in 1024-byte chunks; read errors are logged and a null stream or
	 * failure yields an empty array instead of null.
	 */
	private static byte[] blobToBytes(Blob blob) {
		byte[] bs = null;
		ByteArrayOutputStream baos = null;
		try {
			try (InputStream is = blob.getBinaryStream()) {
				if (is != null) {
					baos = new ByteArrayOutputStream();
					byte[] c = new byte[1024];
					int len = 0;
					while ((len = is.read(c, 0, c.length)) != -1) {
						baos.write(c, 0, len);
					}
					bs = baos.toByteArray();
				}
			}catch (SQLException e) {
				log.error(e);
			}
			catch (IOException e) {
				log.error(e);
			}
		} finally {
			
				try {
					if (baos != null) {
						baos.close();
					}
				} catch (IOException e) {
					log.error(e);
				}
			
		}
		if(bs != null){
			return bs;
		}
		return new byte[0];
	}
	
	
	@Override
	protected String exportSpecial(IPrintWidget widget) {
		PWBarcode pwBarcode = (PWBarcode) widget;
		BarcodeObject barcodeObject = pwBarcode.getBarcodeObject();
		Field outputValue = null;
		Field opValue = pwBarcode.getOutputValue();
		String ds = pwBarcode.getDatasource();
		
		// An existing output value wins; otherwise a data source with a bind field reads that
		// field, and with no data source the bind field text itself, or the sample text, is
		// encoded.
		if(opValue!=null){
			outputValue = opValue;
		}else if(StringUtils.isNotBlank(ds)){
			if(StringUtils.isNotBlank(barcodeObject.getBindField())){
				String fieldName = barcodeObject.getBindField();
				outputValue = getDataHelper(pwBarcode, getExporter().getExecuteHelper(), ds).getFieldValue(ds, fieldName);
			}
		}else {
			if(StringUtils.isNotEmpty(pwBarcode.getBarcodeObject().getBindField())){
				outputValue = new TextField(pwBarcode.getBarcodeObject().getBindField());
			}else{
				outputValue = new TextField(barcodeObject.getSampleTxt());
			}
		}
		
		
		// Blank or missing values produce no image, but the div is still rendered by the base
		// class.
		if(outputValue!=null&&StringUtils.isNotBlank(outputValue.getValue())){
			
			String code = outputValue.getValue().toString();
			String prefix = barcodeObject.getPrefix();
			String suffix = barcodeObject.getSuffix();
			if(StringUtils.isNotBlank(prefix)){
				code = prefix+code;
			}
			if(StringUtils.isNotBlank(suffix)){
				code = code+suffix;
			}

			// Covers the three two-dimensional types; the square-image check further down uses
			// QR_CODE alone.
			boolean isQr = "QR_CODE".equalsIgnoreCase(barcodeObject.getBarcodeType()) 
                    || "DATA_MATRIX".equalsIgnoreCase(barcodeObject.getBarcodeType()) 
                    || "PDF_417".equalsIgnoreCase(barcodeObject.getBarcodeType());
			// For these types, codes with any character above 127 get a trailing newline before
			// encoding.
			if(isQr&&containsNonAsciiChar(code)){
				code+="\n";
			}
			
			
			Map<String, Object> config = generateConfig(barcodeObject,code);
			Field outputValCopy = new MapField(config);
			config.put("hasLineStyle", false);
			int width = (int) pwBarcode.getRectangle().getWidth();
			int height = (int) pwBarcode.getRectangle().getHeight();
			
			Integer rotate = (Integer)config.get("rotate");
			// For quarter turns the canvas is painted with swapped sides, e.g. a 100x40 rectangle
			// is painted 40x100 and then rotated to fit.
			if(rotate!=null&&(rotate == 90 || rotate == 270)){
				height = (int) pwBarcode.getRectangle().getWidth();
				width = (int) pwBarcode.getRectangle().getHeight();
			}
			
			boolean isQR = isQR(config);
			BufferedImage image = null;
			// Shorter side of the painting area, used for both sides of a QR image.
			int last = width>height?height:width;
			if(isQR){
				image = new BufferedImage(last, last, BufferedImage.TYPE_INT_RGB);
			}else{
				image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			}
			
            Graphics g = image.getGraphics();
			try{
				if(isQR){
					Rectangle rect = pwBarcode.getRectangle();
					BarcodeUtils.paintBarcode(g, last, last, config);
					// Centres the square inside the old rectangle: for 100x60, last is 60 and gap
					// is 20, so x moves right by 20, y stays, and the size becomes 60x60.
					int gap = (int)((rect.getWidth() - rect.getHeight())/2);
					pwBarcode.getRectangle().setRect(rect.x+Math.max(gap, 0), rect.y+Math.max(-gap, 0), last, last);
				}else{
					BarcodeUtils.paintBarcode(g, width, height, config);
				}
				
				// Any non-zero rotation is applied to the painted image before encoding.
				if(rotate!=null&&(rotate == 90 || rotate == 270)){
					image  = ImageUtil.rotateImage(image, rotate);
                }else if(rotate!=null&&rotate!=0){
                	image  = ImageUtil.rotateImage(image, rotate);
                }
				
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// The PNG bytes are turned into image markup by ImageUtil and become this node's
				// only content.
				ImageIO.write(image, "png", out);
				addContent(ImageUtil.getHtmlImageDisplayStringByBuytes(out.toByteArray()));
			}catch (IOException e){
				 log.error(e);
			}
		}
		return "barcode";
	}
	
	/**
	 * Matches the exact string QR_CODE only, unlike the case-insensitive three-type check used for
	 * the newline.
	 */
	private boolean isQR(Map<String, Object> config ){
		boolean isQR =false;
		if(config!=null){
			String type = (String)config.get("barcodeType");
			if("QR_CODE".equals(type)){
				isQR = true;
			}
		}
		
		return isQR;
	}
	
	  public static void saveBytesToFile(byte[] buffer,String fileName) throws IOException{
		  try(FileOutputStream fileOutputStream =  new FileOutputStream(fileName)){
			  fileOutputStream.write(buffer);
			  fileOutputStream.close();
		  }
	  }

	private boolean containsNonAsciiChar(String code) {
		for (int i = 0; i < code.length(); i++) {
			char c = code.charAt(i);
			if (c > 127) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Copies design settings into the map BarcodeUtils paints from; the encoded text goes under
	 * the key barcode.
	 */
	private Map<String,Object> generateConfig(BarcodeObject barcodeObject, String code){
		Map<String,Object> config = new HashMap<>();
		config.put("barcode", code);
		
		// Design sizes are scaled by 0.1, e.g. 500 becomes 50.0; for QR_CODE both sides take the
		// smaller value.
		double height = barcodeObject.getHeight()*0.1;
		double width = barcodeObject.getWidth()*0.1;
		

		double last = width>height?height:width;
		if("QR_CODE".equals(barcodeObject.getBarcodeType())){
			config.put("height", last);
			config.put("width", last);
		}else{
			config.put("height", height);
			config.put("width", width);
		}
		
		config.put("dpi", barcodeObject.getDpi());
		config.put("modelWidth", barcodeObject.getModelWidth());
		config.put("shape", barcodeObject.getShape());
		
		// A scale setting of 3 turns autoMatch on; every other value turns it off.
		if(barcodeObject.getScale()==3)
		{
			config.put(AUTO_MATCH, true);
			
		}else {
			config.put(AUTO_MATCH, false);
		}
		
		config.put("barcodeType", barcodeObject.getBarcodeType());
		config.put("showText", barcodeObject.isShowText());
		config.put("errorCorrectionLevel", barcodeObject.getErrorCorrection());
		config.put("rotate", barcodeObject.getRotate());
		
		return config;
	}
}
