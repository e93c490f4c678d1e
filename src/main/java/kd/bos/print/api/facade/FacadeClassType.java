package kd.bos.print.api.facade;

/**
 * 打印扩展接口的种类
 */
public enum FacadeClassType {
	/** 打印服务：IPrintServiceFacade */
	PRINT_SERVICE
}
