/*
 * Tracks where widgets land across output pages. Each widget's design top and bottom are
 * registered as a RelativePosition, and after placement its page and actual bottom are recorded.
 * locate uses these records to shift a widget down by however much the widgets above it grew.
 * output moves a widget to the next page's body top when it would cross the footer. Pages are
 * built on demand from a copy of the empty page plus copies of every registered band, and kept
 * both in this context's pool and in an output page map that can be shared.
 */
package kd.bos.print.core.model.widget.runner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kd.bos.print.core.model.widget.AbstractPrintWidget;
import kd.bos.print.core.model.widget.PWPage;

/**
 * 输出位置的上下文：控件按上方已输出控件的实际底边下移，放不下时换到下一页。
 * 页码从 startPage 起；输出页同时登记到整个打印共用的页表。
 */
public class RelativeContext {
	/**
	 * The template page; its height, together with the header and footer heights, sets the body
	 * area.
	 */
	protected PWPage emptyPage;
	protected int startPage;
	/** 每页都打印的区域（页眉页脚），按标识 */
	protected Map<String, AbstractPrintWidget> widgetPool = new LinkedHashMap<>();
	/**
	 * Positions in registration order; positionMap finds the same objects by widget id.
	 */
	protected List<RelativePosition> positions = new ArrayList<>();
	protected Map<String, RelativePosition> positionMap = new HashMap<>();
	/**
	 * Pages used by this context; release empties it but leaves outputPages as it is.
	 */
	protected Map<Integer, PWPage> pagePools = new TreeMap<>();
	/**
	 * A private map until setOutputPages replaces it.
	 */
	private Map<Integer, PWPage> outputPages = new TreeMap<>();
	private int headerHeight;
	private int footerHeight;

	public RelativeContext(PWPage emptyPage, int startPage) {
		this.emptyPage = emptyPage;
		this.startPage = startPage;
	}

	/** 整个打印共用的页表 */
	public void setOutputPages(Map<Integer, PWPage> outputPages) {
		this.outputPages = outputPages;
	}

	public Map<Integer, PWPage> getPagePool() {
		return pagePools;
	}

	public void setHeaderHeight(int headerHeight) {
		this.headerHeight = headerHeight;
	}

	public void setFooterHeight(int footerHeight) {
		this.footerHeight = footerHeight;
	}

	public int getFooterHeight() {
		return footerHeight;
	}

	/** 页眉下的正文起点 */
	public int getBodyTop() {
		return headerHeight;
	}

	/** 页脚上的正文底边 */
	public int getBodyBottom() {
		// E.g. a page height of 2970 with a footer of 200 puts the body bottom at 2770.
		return emptyPage.getRectangle().height - footerHeight;
	}

	/**
	 * 第 index 页，没有时新建：复制空白页，放上已有的页眉页脚
	 */
	public PWPage getPage(int index) {
		// Lookup goes to this context's pool, then the shared map, and only then makes a new copy,
		// so a page already in the shared map is reused.
		PWPage page = pagePools.get(index);
		if (page == null) {
			page = outputPages.get(index);
			if (page == null) {
				page = (PWPage) emptyPage.copy();
				// The children start as a new list holding copies of every band registered so far.
				page.setChildren(new ArrayList<>());
				for (AbstractPrintWidget band : widgetPool.values()) {
					page.getChildren().add(band.copy());
				}
				outputPages.put(index, page);
			}
			pagePools.put(index, page);
		}
		return page;
	}

	/**
	 * 登记每页都打印的区域：已有的页和以后的页都放上它
	 */
	public void addPageWidget(AbstractPrintWidget band) {
		widgetPool.put(band.getId(), band);
		// Only pages already in this context's pool get the band now; pages created later get it
		// in getPage.
		for (PWPage page : pagePools.values()) {
			page.getChildren().add(band.copy());
		}
	}

	public RelativePosition findPosition(AbstractPrintWidget widget) {
		RelativePosition position = positionMap.get(widget.getId());
		// The first call for an id fixes the design span from the rectangle at that moment; later
		// calls return the stored position even after the rectangle changes.
		if (position == null) {
			double y = widget.getRectangle().getY();
			position = new RelativePosition(widget.getId(), y, y + widget.getRectangle().getHeight());
			positionMap.put(widget.getId(), position);
			positions.add(position);
		}
		return position;
	}

	/** 设计上离它最近的、已输出的上方控件 */
	public RelativePosition scanRelativePosi(RelativePosition cur) {
		RelativePosition found = null;
		for (RelativePosition p : positions) {
			// Looks only at placed positions that end at or above this widget's design top, and
			// picks the one with the greatest design bottom, i.e. the nearest one above in the
			// design.
			if (p != cur && p.getPageIndex() >= 0 && p.getdY2() <= cur.getdY1()
					&& (found == null || p.getdY2() > found.getdY2())) {
				found = p;
			}
		}
		return found;
	}

	/** 上方已输出控件里实际位置最靠下的 */
	public RelativePosition scanAbsolutePosi(RelativePosition cur) {
		RelativePosition found = null;
		for (RelativePosition p : positions) {
			// Among placed positions designed above, picks the one on the latest page, then the
			// one with the greatest actual bottom.
			if (p != cur && p.getPageIndex() >= 0 && p.getdY2() <= cur.getdY1() && (found == null
					|| p.getPageIndex() > found.getPageIndex()
					|| p.getPageIndex() == found.getPageIndex() && p.getrY2() > found.getrY2())) {
				found = p;
			}
		}
		return found;
	}

	/** 按参照控件的实际底边算出的顶边 */
	public int calYByAbsolutePosi(RelativePosition cur, RelativePosition absolute) {
		// Keeps the design gap; e.g. reference dY2 300, widget dY1 320 and reference rY2 450 give
		// 470.
		return (int) (absolute.getrY2() + cur.getdY1() - absolute.getdY2());
	}

	/**
	 * 控件顶边的输出位置 {页, y}：跟着上方控件的实际底边下移
	 */
	public int[] locate(AbstractPrintWidget widget) {
		RelativePosition cur = findPosition(widget);
		// With nothing placed above, the widget keeps its design top on startPage.
		int page = startPage;
		int y = (int) cur.getdY1();
		RelativePosition target = scanRelativePosi(cur);
		if (target != null) {
			page = target.getPageIndex();
			y = (int) (target.getrY2() + cur.getdY1() - target.getdY2());
		}
		RelativePosition absolute = scanAbsolutePosi(cur);
		if (absolute != null) {
			int absY = calYByAbsolutePosi(cur, absolute);
			// The absolute reference wins only on a later page or lower on the same page, so the
			// lower of the two candidates is used.
			if (absolute.getPageIndex() > page || absolute.getPageIndex() == page && absY > y) {
				page = absolute.getPageIndex();
				y = absY;
			}
		}
		return new int[] { page, y };
	}

	/** 把输出的控件放到第 page 页 */
	@SuppressWarnings("unchecked")
	public void place(AbstractPrintWidget widget, int page) {
		getPage(page).getChildren().add(widget);
	}

	/** 记下控件输出后的实际位置 */
	public void record(AbstractPrintWidget widget, int page, double rY2) {
		RelativePosition position = findPosition(widget);
		position.setPageIndex(page);
		position.setrY2(rY2);
	}

	/**
	 * 输出一个不分页的控件：本页放不下时放到下一页正文顶
	 */
	public void output(AbstractPrintWidget widget) {
		int[] at = locate(widget);
		int page = at[0];
		int y = at[1];
		int height = widget.getRectangle().height;
		// A widget already at the body top stays even if taller than the body; e.g. y 2700, height
		// 150 and bottom 2770 move it to the next page at the header height.
		if (y + height > getBodyBottom() && y > getBodyTop()) {
			page++;
			y = getBodyTop();
		}
		// The rectangle's y is overwritten with the output top before placing.
		widget.getRectangle().y = y;
		place(widget, page);
		// Recording the actual bottom lets widgets designed below follow it.
		record(widget, page, y + height);
	}

	/**
	 * Clears per-context state; outputPages and the header and footer heights are kept.
	 */
	public void release() {
		widgetPool.clear();
		positions.clear();
		positionMap.clear();
		pagePools.clear();
	}

	/** 一个设计页输出完 */
	public void finishDesignPage() {
	}
}
