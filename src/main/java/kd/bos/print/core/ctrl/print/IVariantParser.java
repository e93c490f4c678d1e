package kd.bos.print.core.ctrl.print;

import kd.bos.print.core.model.ui.component.PainterInfo;

/**
 * 页眉页脚变量（&[Page] 等）解析器
 */
public interface IVariantParser {
	/**
	 * @param name 变量名，不含 &amp;[ 与 ]
	 * @return 变量的显示文本，不认识的变量返回 null
	 */
	String parse(String name, PainterInfo info);
}
