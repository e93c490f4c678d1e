/*
 * Opens the print designer's XML configuration files from the classpath root. Each call returns a
 * new stream that the caller must close, or null if the resource is absent.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.config;

import java.io.InputStream;

/**
 * 目前包含 <br>
 * 设计器菜单文件 prt_print_designer.xml <br>
 * 工具箱定义文件 r1_print_nodes.xml <br>
 * 右键菜单定义文件 r1_print_restree.xml <br>
 */
public class R1PrintConfigReader {
	
	public static InputStream getDesignerMenu() {
		return R1PrintConfigReader.class.getResourceAsStream("/prt_print_designer.xml");
	}
	
	public static InputStream getToolbox() {
		return R1PrintConfigReader.class.getResourceAsStream("/r1_print_nodes.xml");
	}
	
    public static InputStream getPopupMenu() {
    	return R1PrintConfigReader.class.getResourceAsStream("/r1_print_restree.xml");
    }
	
    /**
     * 同 getToolbox
     */
    public static InputStream getNodes() {
    	return getToolbox();
    }
}
