/*
 * Deprecated static helpers for print fonts. Listing fonts, finding the download directory and
 * downloading a font all forward to the font service from ExecuteService, while initFonts only
 * returns a new empty list.
 */
package kd.bos.print.core.ctrl.swing.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.ExecuteService;
import kd.bos.print.core.service.PrtFont;

/**
 *  打印控件常用字体管理类。 
 */
@Deprecated
public class PrintFontUtil {

	@Deprecated
	public static List<PrtFont> initFonts() {
		return new ArrayList<PrtFont>();
	}

	/**
	 * 获取打印控件中常用的字体
	 * @return List<PrtFont> 字体列表对象
	 */
	@Deprecated
	public static List<PrtFont> getFonts() {
		// Each call fetches the service anew, so this class keeps no font state.
		return ExecuteService.getFontService().getFonts();
	}
	
	/**
	 * 获取存放下载的字体文件的目录
	 * @return String 字体文件目录
	 */
	@Deprecated
	public static String getFontFilesDir() {
		return ExecuteService.getFontService().getFontFilesDir();
	}
	
	/**
	 * 下载字体
	 * @param font 字体对象
	 * @return File 下载的字体文件
	 */
	@Deprecated
	public static File downloadFont(PrtFont font){
		return ExecuteService.getFontService().downloadFont(font);
	}
	
}
