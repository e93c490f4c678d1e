package kd.bos.print.core.model.ui;

/**
 * 按图层过滤要绘制的对象
 */
public interface IPaintFilter {

	/** @return true表示该图层可以绘制 */
	boolean accept(Integer layer, boolean isPreviewing);
}
