/*
 * Extends the relative-position context with the state needed to splice consecutive design pages
 * onto one printed page. Placed widgets go into two queues, newPage collects widgets that must
 * move to a fresh page, and flags such as startSplicePrint, skipGrid and startNewPage steer the
 * runner. calLastPageRemainHeight and isRemainPageUseUp measure the last recorded page against the
 * empty page height minus a footer, with a fallback for fixed-row data grids. clear empties the
 * position pools between pages, while finishDesignPage empties only the splice lists when a design
 * page ends.
 */
package kd.bos.print.core.model.widget.runner;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kd.bos.orm.util.CollectionUtils;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.PageObject;
import kd.bos.print.core.data.PdIterator;
import kd.bos.print.core.model.widget.AbstractPrintWidget;
import kd.bos.print.core.model.widget.PWPage;
import kd.bos.print.core.model.widget.grid.AbstractPWGrid;
import kd.bos.print.core.model.widget.grid.AbstractPWGridCell;
import kd.bos.print.core.model.widget.grid.AbstractPWGridRow;
import kd.bos.print.core.model.widget.grid.datagrid.PWDataGrid;
import kd.bos.print.core.model.widget.runner.util.RelativeContextUtils;

// 分页拼接打印，扩展上下文
public class SpliceRelativeContext extends RelativeContext {
	/**
	 * A non-empty design queue switches SplicePageRunner into splice placement; clear and
	 * finishDesignPage empty it.
	 */
	private List<AbstractPrintWidget> designWidgetToPage = new ArrayList<>(10);
	/**
	 * Widgets actually placed on the running page while splicing.
	 */
	private List<AbstractPrintWidget> runningWidgetToPage = new ArrayList<>(10);
	/**
	 * Starts at 0 and is set back to 0 when a new page begins.
	 */
	private double lastRemainHeight = 0;
	// 过渡页面，跨页拼接输出时，用于临时存储尚未完成的打印原件数据
	private PWPage newPage;
	private PageObject pageObject;
	//跨页拼接且需要分页的打印组件列表
	private List<AbstractPrintWidget> splicePagingWidget = new ArrayList<>(10);
	/**
	 * Keyed by id; setGridDataMap overwrites any earlier iterator for the same id.
	 */
	private Map<String, PdIterator> gridDataMap = new HashMap<>(16);
	private boolean skipGrid = false;

	private Object group;//对于同一个预览视图，分组打印时的分组标志


	private boolean startNewPage;

	/**
	 * Sum of the previous design page's bottom distance and its maximum Y, set when a new page
	 * starts.
	 */
	private double prePageWidgetMargin;


	public double getPrePageWidgetMargin() {
		return prePageWidgetMargin;
	}

	public void setPrePageWidgetMargin(double prePageWidgetMargin) {
		this.prePageWidgetMargin = prePageWidgetMargin;
	}

	public boolean isStartNewPage() {
		return startNewPage;
	}

	public void setStartNewPage(boolean startNewPage) {
		this.startNewPage = startNewPage;
	}

	public Object getGroup() {
		return group;
	}

	public void setGroup(Object group) {
		this.group = group;
	}


	private PWPage calPage;

	public PWPage getCalPage() {
		return calPage;
	}

	public void setCalPage(PWPage calPage) {
		this.calPage = calPage;
	}

	public Map<String, PdIterator> getGridDataMap() {
		return gridDataMap;
	}

	public void setGridDataMap(String id, PdIterator pdIterator) {
		this.gridDataMap.put(id, pdIterator);
	}

	public boolean isSkipGrid() {
		return skipGrid;
	}

	public void setSkipGrid(boolean skipGrid) {
		this.skipGrid = skipGrid;
	}

	public List<AbstractPrintWidget> getSplicePagingWidget() {
		return splicePagingWidget;
	}

	public void setSplicePagingWidget(List<AbstractPrintWidget> splicePagingWidget) {
		this.splicePagingWidget = splicePagingWidget;
	}

	public void addWidgetToSplicePagingWidget(AbstractPrintWidget widget) {
		this.splicePagingWidget.add(widget);
	}

	public PageObject getPageObject() {
		return pageObject;
	}

	public void setPageObject(PageObject pageObject) {
		this.pageObject = pageObject;
	}

	// 是否已经开始拼接分页输出
	private boolean startSplicePrint = false;

	public boolean isStartSplicePrint() {
		return startSplicePrint;
	}

	public void setStartSplicePrint(boolean startSplicePrint) {
		this.startSplicePrint = startSplicePrint;
	}


	public PWPage getNewPage() {
		return newPage;
	}

	/**
	 * Requires initNewPage to have run first, since newPage is null until then.
	 */
	public void addWidgetToNewPage(AbstractPrintWidget widget) {
		this.newPage.getChildren().add(widget);
	}

	/**
	 * newPage becomes a copy of rawPage holding only children that are not splice-printed; with
	 * null or empty children the copy keeps whatever children copy() gave it.
	 */
	public void initNewPage(PWPage rawPage) {
		newPage = (PWPage) rawPage.copy();
		List<AbstractPrintWidget> rawChildren = rawPage.getChildren();
		if (rawChildren != null && !rawChildren.isEmpty()) {
			List<AbstractPrintWidget> children = new ArrayList<>(10);
			for (AbstractPrintWidget child : rawChildren) {//剔除需要分页的组件（跨页组件不需要复制到新页面上）
				if (!RelativeContextUtils.isWidgetSplicePrint(this, child)) {
					children.add(child);
				}
			}
			newPage.setChildren(children);
		}
	}

	public double getLastRemainHeight() {
		return lastRemainHeight;
	}

	public void setLastRemainHeight(double lastRemainHeight) {
		this.lastRemainHeight = lastRemainHeight;
	}

	public List<AbstractPrintWidget> getDesignWidgetToPage() {
		return designWidgetToPage;
	}

	public List<AbstractPrintWidget> getRunningWidgetToPage() {
		return runningWidgetToPage;
	}


	public void setEmptyPage(PWPage emptyPage) {
		this.emptyPage = emptyPage;
	}


	public void setStartPage(int startPage) {
		this.startPage = startPage;
	}

	public void addWidgetToDesignPageQ(AbstractPrintWidget widget) {
		designWidgetToPage.add(widget);
	}

	public void addWidgetToRunningPageQ(AbstractPrintWidget widget) {
		runningWidgetToPage.add(widget);
	}

	public SpliceRelativeContext(PWPage emptyPage, int startPage) {
		super(emptyPage, startPage);
	}

	/**
	 * The start page comes from the PageObject, which is kept for later page-count reads.
	 */
	public SpliceRelativeContext(PWPage emptyPage, PageObject pageObject) {
		this(emptyPage, pageObject.getStartPage());
		this.pageObject = pageObject;
	}

	/**
	 * getPagePool must be a non-empty TreeMap, because lastKey throws NoSuchElementException when
	 * no page is recorded. Example: positions on the last page with rY2 120 and 300 give 300; a
	 * 1000-high page with a 50 footer leaves 950 - 300 = 650.
	 */
	public double calLastPageRemainHeight(int pageFooterH) {
		//剩余高度
		Integer lastPageIndex = ((TreeMap<Integer, PWPage>) getPagePool()).lastKey();
		double remainHeight = 0;
		for (RelativePosition relativePosition : positions) {
			if (relativePosition.getPageIndex() == lastPageIndex.intValue()) {
				//最大值，假设所有组件都是一行
				remainHeight = Math.max(remainHeight, relativePosition.getrY2());

			}
		}

		//如果remainHeight=0可能是锁定行表格在末尾，取相对位置不合适，尝试重新计算
		if (remainHeight == 0 && checkPageContainFixGrid()) {
			// A zero bottom with a fixed-row grid on the last page is re-measured from the grid
			// rows; this call also rewrites those grids' positions.
			if (!positions.isEmpty()) {
				remainHeight = reCalLastPageRemainHeight();
			}
		}

		// The footer height here is the argument, while isRemainPageUseUp uses getFooterHeight().
		double pageHeight = emptyPage.getRectangle().getHeight() - pageFooterH;
		remainHeight = pageHeight - remainHeight;
		return remainHeight;
	}

	//清除上下文池数据
	public void clear() {
		// The queues and position pools are emptied, but splicePagingWidget, gridDataMap, newPage
		// and the flags keep their values; SplicePageRunner resets the flags itself.
		designWidgetToPage.clear();
		runningWidgetToPage.clear();

		if (widgetPool != null) {
			widgetPool.clear();
		}
		if (positions != null) {
			positions.clear();
		}
		if (positionMap != null) {
			positionMap.clear();
		}
		if (pagePools != null) {
			pagePools.clear();
		}
	}

	@Override
	public void release() {
		// Clears this context's pools before the parent releases its own state.
		clear();
		super.release();
	}

	@Override
	public void finishDesignPage() {
		// Unlike clear, this keeps the position pools but drops the paging widget list, the grid
		// iterators and newPage's children, while newPage itself stays.
		this.designWidgetToPage.clear();
		this.runningWidgetToPage.clear();
		this.splicePagingWidget.clear();
		this.gridDataMap.clear();
		if (newPage != null) {
			newPage.getChildren().clear();
		}
	}

	/**
	 * 判断当前组件所在剩余页高是否能容纳该组件
	 */
	public boolean isRemainPageUseUp(AbstractPrintWidget widget) {
		// Looks up the widget's own position, the position it is placed relative to, and an
		// absolute reference position.
		RelativePosition curPosition = findPosition(widget);
		RelativePosition targetPosition = scanRelativePosi(curPosition);
		RelativePosition absolutePosition = scanAbsolutePosi(curPosition);

		//如果没有找到相对替换位置，则继承正常逻辑，不需要修改rY值
		if (targetPosition == null) {
			// Without a relative anchor the widget is treated as fitting.
			return false;
		}

		//绝对定位存在点，存在两点，一点为基础相对位置，一点为绝对位置，比较两点高度，高位保留，
		//点具有x,y,s,e, 用于比较位置大小
		double relativeY = curPosition.getdY1() - targetPosition.getdY2();//相对位置
		// Example: dY1 500 and anchor dY2 450 give relativeY 50; with anchor rY2 200 the widget
		// starts at 250.
		double curY1 = relativeY + targetPosition.getrY2();

		//相对位置为负时重新计算
		if (relativeY < 0) {
			relativeY = curPosition.getdY1() - targetPosition.getdY2();//相对位置
			curY1 = relativeY + targetPosition.getrY2();
		}
		// -1 until an absolute reference exists.
		int yFromEvery = -1;
		if (absolutePosition != null) {
			yFromEvery = calYByAbsolutePosi(curPosition, absolutePosition);
			//从参照区域算起的y位置存在最大值
			//绝对定位位置与相对定位位置发生碰撞，此时按绝对定位位置打印
			if (absolutePosition.getrY2() > targetPosition.getrY2()) {
				// When the absolute reference ends lower than the relative anchor, the Y measured
				// from the absolute reference is used instead.
				curY1 = yFromEvery;
			}
		}

		// Continuing the example, height 100 ends at 350; a 1000-high page with a 50 footer gives
		// 950, so false is returned.
		double curY2 = curY1 + widget.getRectangle().getHeight();
		double pageHeight = emptyPage.getRectangle().getHeight() - getFooterHeight();
		return curY2 > pageHeight;
	}

	//重新计算锁定行表格所在最底部。
	private double reCalLastPageRemainHeight() {
		// The same non-empty page-pool rule applies here as in calLastPageRemainHeight.
		Integer lastPageIndex = ((TreeMap<Integer, PWPage>) getPagePool()).lastKey();
		PWPage lastPage = ((TreeMap<Integer, PWPage>) getPagePool()).get(lastPageIndex);
		List<AbstractPrintWidget> children = lastPage.getChildren();
		double maxHeight = 0d;
		for (AbstractPrintWidget child : children) {
			if (child instanceof PWDataGrid && ((PWDataGrid) child).isFixedRowAtPage()) {
				Rectangle rect = child.getRectangle();
				int y = rect.y;
				List<AbstractPWGridRow> outputRows = ((AbstractPWGrid) child).getOutputRows();
				double gridHeight = 0;
				for (AbstractPWGridRow row : outputRows) {
					AbstractPWGridCell cell = null;
					// A grid's height is the sum of its output rows' first-cell heights, and rows
					// without a first cell add nothing. Example: y 400 and rows of 20, 20 and 30
					// reach 470.
					if ((cell = row.getCell(0)) == null) {
						continue;
					}
					gridHeight += cell.getRectangle().getHeight();
				}
				double height = y + gridHeight;
				maxHeight = Math.max(maxHeight, height);
			}
		}
		// Called for its side effect: fixed-row grid positions are moved to the last page with the
		// measured bottom.
		resetFixGridPosition();
		return maxHeight;
	}

	//检查当前页面是否包含锁定行表格,如果包含，返回true
	private boolean checkPageContainFixGrid() {
		// Returns true at the first fixed-row data grid found; an empty child list gives false.
		Integer lastPageIndex = ((TreeMap<Integer, PWPage>) getPagePool()).lastKey();
		PWPage lastPage = ((TreeMap<Integer, PWPage>) getPagePool()).get(lastPageIndex);
		List<AbstractPrintWidget> children = lastPage.getChildren();
		if (!CollectionUtils.isEmpty(children)) {
			for (AbstractPrintWidget child : children) {
				if (child instanceof PWDataGrid && ((PWDataGrid) child).isFixedRowAtPage()) {
					return true;
				}
			}
		}
		return false;
	}

	//重新计算锁定表格位置
	private void resetFixGridPosition() {
		// Measures each fixed-row grid on the last page the same way as reCalLastPageRemainHeight,
		// keyed by widget id.
		Map<String, Double> gridHeightMap = new HashMap<>(16);
		Integer lastPageIndex = ((TreeMap<Integer, PWPage>) getPagePool()).lastKey();
		PWPage lastPage = ((TreeMap<Integer, PWPage>) getPagePool()).get(lastPageIndex);
		List<AbstractPrintWidget> children = lastPage.getChildren();
		for (AbstractPrintWidget child : children) {
			if (child instanceof PWDataGrid && ((PWDataGrid) child).isFixedRowAtPage()) {
				Rectangle rect = child.getRectangle();
				int y = rect.y;
				List<AbstractPWGridRow> outputRows = ((AbstractPWGrid) child).getOutputRows();
				double gridHeight = 0;
				for (AbstractPWGridRow row : outputRows) {
					AbstractPWGridCell cell = null;
					if ((cell = row.getCell(0)) == null) {
						continue;
					}
					gridHeight += cell.getRectangle().getHeight();
				}
				double height = y + gridHeight;
				gridHeightMap.put(child.getId(), height);
			}
		}

		// Each position whose id matches such a grid moves to the last page index and takes the
		// measured bottom as rY2, so later scans see the grid's real extent.
		for (RelativePosition relativePosition : positions) {
			String id = relativePosition.getId();
			if (gridHeightMap.containsKey(id)) {
				relativePosition.setPageIndex(lastPageIndex);
				relativePosition.setrY2(gridHeightMap.get(id));
			}
		}
	}

}
