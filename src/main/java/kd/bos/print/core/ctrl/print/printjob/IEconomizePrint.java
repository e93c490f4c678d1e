/*
 * Settings for frugal printing: whether it is on, which direction pages are joined in, and the
 * gaps.
 */
package kd.bos.print.core.ctrl.print.printjob;

/**
 * 节纸打印：多个页面拼在一张纸上
 */
public interface IEconomizePrint {
	boolean isEconomizePaper();

	/** 横向拼接 */
	boolean isHorEconomizePaper();

	/** 纵向拼接 */
	boolean isVerEconomizePaper();

	/** 横向间距（像素） */
	int getHorSpace();

	/** 纵向间距（像素） */
	int getVerSpace();
}
