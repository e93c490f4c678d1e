package kd.bos.print.core.ctrl.print.printjob;

import java.awt.geom.Rectangle2D;
import java.util.List;

import kd.bos.print.core.model.ui.component.Page;

/**
 * 超出正文区域的页面的拆分策略
 */
public interface IDividePolicy {
	/**
	 * @return 拆分后的页面（Page），不超出时为只含原页面的列表
	 */
	List dividePage(Rectangle2D.Float pageBounds, Page page);
}
