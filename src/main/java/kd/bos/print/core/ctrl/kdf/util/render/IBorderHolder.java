/*
 * Lets BorderRender look up a cell's style and the style of the cell next to it in a given
 * direction.
 */
package kd.bos.print.core.ctrl.kdf.util.render;

import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;

/**
 * 提供单元格及其相邻（虚拟）单元格样式，用于计算共享的边框
 */
public interface IBorderHolder {

	Style getCellStyle(int row, int col);

	Style getVirtualCellStyle(int row, int col, Styles.Dir dir);
}
