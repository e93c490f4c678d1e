package kd.bos.print.core.ctrl.kdf.util.render.r1print;

/**
 * 支持分栏字（每格一个字符）的对象
 */
public interface IDivideCharacterSupport {

	/** 分栏数，<=0表示不分栏 */
	int getDivideCharNums();
}
