package kd.bos.print.api.facade;

import java.util.Map;

import kd.bos.print.api.facade.param.PrintLogParam;

/**
 * 打印服务的扩展：按需实现
 */
public interface IPrintServiceFacade {

	/** 打印前，参数 printWork（PrintWork）与 metadata（模板 PrintMetadata），改动的模板照此打印 */
	default void beforeDoPrint(Map<String, Object> params) {
	}

	/** 为 true 时不写内置的打印日志 */
	default boolean cancelOpLog() {
		return false;
	}

	/** 写打印日志前 */
	default void beforeDoOperationLog(PrintLogParam logParam) {
	}
}
