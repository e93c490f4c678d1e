/*
 * Runs a page's child widgets either as a normal page or in splice mode, where widgets from a
 * following design page are appended to the space left on the running page. The mode and progress
 * live in the shared SpliceRelativeContext. Its design queue picks the mode, its running queue
 * records placed widgets, and its newPage collects copies that did not fit. When a new page can be
 * calculated, the context is reset and the new page's children are run like a normal page.
 */
package kd.bos.print.core.model.widget.runner;

import java.awt.Rectangle;
import java.util.List;

import kd.bos.print.core.ctrl.kdf.util.style.ShareStyleAttributes;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.StyleAttributes;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;
import kd.bos.print.core.model.widget.AbstractPrintWidget;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.IPrintWidgetContainer;
import kd.bos.print.core.model.widget.PWFooter;
import kd.bos.print.core.model.widget.PWPage;
import kd.bos.print.core.model.widget.grid.cardgrid.PWCardGrid;
import kd.bos.print.core.model.widget.grid.datagrid.PWDataGrid;
import kd.bos.print.core.model.widget.grid.layoutgrid.PWLayoutGrid;
import kd.bos.print.core.model.widget.runner.util.RelativeContextUtils;

@Deprecated
public class SplicePageRunner extends PageRunner {

	@Override
	public void execute(IWidgetExecuteHelper helper) {
		// Stored before running children because every child runner's execute receives this
		// helper.
		this.helper = helper;
		PWPage outputWidget = this.getOutputWidget();
		executeChildren(outputWidget, outputWidget.getChildren());
	}

	@Override
	public void executeChildren(IPrintWidgetContainer container, List<IPrintWidget> childs) {

		List<AbstractPrintWidget> children = getOutputWidget().getChildren();
		// Children are sorted only when no splice output has started; once it has, they run in
		// their stored order.
		if (!(this.getRelativeContext() instanceof SpliceRelativeContext) || !((SpliceRelativeContext) this.getRelativeContext()).isStartSplicePrint()) {
			children = sort(container, children);
		}
		for (AbstractPrintWidget widget : children) {
			// Without a splice context, or with an empty design queue, every child is simply begun
			// and executed as on a normal page.
			if (!(this.getRelativeContext() instanceof SpliceRelativeContext) || ((SpliceRelativeContext) this.getRelativeContext()).getDesignWidgetToPage().isEmpty()) {
				IRunner runner = getRunner(widget);
				setHeaderFooterHeight(widget);
				// runner出生
				runner.beginOutput(widget);
				doBeforeExecuteChildren(widget);
				// 开始执行
				runner.execute(helper);

			} else {

				IRunner runner = getRunner(widget);
				if (widget instanceof PWFooter) {
					// 拼接输出时跳过PWFooter
					continue;
				}
				// 判断当前需要分页输出组件
				boolean canSplicePrint = RelativeContextUtils.isWidgetSplicePrint((SpliceRelativeContext) getRelativeContext(), widget);
				// The first child that does not take part in splicing ends the loop; later
				// children are not run in this pass.
				if (!canSplicePrint) {
					break;
				}
				// True when the child would not fit in what is left of the running page.
				boolean isUsedUp = RelativeContextUtils.isRemainPageUseUp((SpliceRelativeContext) getRelativeContext(), widget);
				// 裁剪高度未用完
				if (!isUsedUp) {


					// 裁剪高度未找满 更新页内组件坐标到新页面
					((SpliceRelativeContext) getRelativeContext()).addWidgetToRunningPageQ(widget);

					runner.beginOutput(widget);
					doBeforeExecuteChildren(widget);
					// 开始执行
					runner.execute(helper);

					//继续打印标志位刷新
					if (widget instanceof PWCardGrid || widget instanceof PWDataGrid || widget instanceof PWLayoutGrid) {
						((SpliceRelativeContext) this.getRelativeContext()).setSkipGrid(false);
					}


				} else {

					// 裁剪高度已找满 Grid防止截断, 则更新新页面组件坐标
					List<AbstractPrintWidget> needAddToNewPageWidgets = RelativeContextUtils.getWidgetNeedAddToNewPage((SpliceRelativeContext) getRelativeContext());
					// Widgets that must move are copied into newPage, each with its own Rectangle,
					// so later moves of the copy leave temp's geometry untouched.
					for (AbstractPrintWidget temp : needAddToNewPageWidgets) {
						AbstractPrintWidget copy = (AbstractPrintWidget) temp.copy();
						Rectangle copyRect = new Rectangle();
						copyRect.setLocation(temp.getRectangle().x, temp.getRectangle().y);
						copyRect.setSize(temp.getRectangle().width, temp.getRectangle().height);
						copy.setRectangle(copyRect);
						// Data and layout grids also get a fresh Style built from the original's
						// shared attributes rather than keeping temp's Style.
						if (copy instanceof PWDataGrid || copy instanceof PWLayoutGrid) {
							StyleAttributes sa = Styles.getSA(temp.getStyle());
							ShareStyleAttributes ssa = Styles.getSSA(sa);
							Style copyStyle = new Style(ssa);
							copy.setStyle(copyStyle);
						}
						((SpliceRelativeContext) this.getRelativeContext()).addWidgetToNewPage(copy);
					}
					// Once the page is full no further child is tried.
					break;
				}
			}
		}

		// 开始打印 新页面，即最新的模板页面
		if(RelativeContextUtils.checkCanCalNewPage(getRelativeContext())) {
			// The pools are cleared and the flags reset so the new page starts with no remaining
			// height, no skipped grid and splice output off; then its children run in sorted order
			// like a normal page.
			SpliceRelativeContext context = (SpliceRelativeContext) this.getRelativeContext();
			// 开始新页面输出时，记录起始页码
			int startPageNum = context.getPageObject().getTotalPageNum();
			// The total page count is read before any new-page widget runs, so it marks where this
			// page's output begins.
			context.setStartPage(startPageNum);

			context.clear();
			context.setStartSplicePrint(false);
			context.setLastRemainHeight(0);
			context.setSkipGrid(false);
			context.setStartNewPage(true);
			// The bottom distance is measured before modifyChildrenYPos moves the children and the
			// max Y after it; their sum becomes the margin carried over from the previous design
			// page.
			double preDesignPageButtonMargin= RelativeContextUtils.lastDesignPageDisY(context.getNewPage(),relativeContext);
			RelativeContextUtils.modifyChildrenYPos(context.getNewPage());
			double preDesignPageMaxY= RelativeContextUtils.lastDesignPageMaxY(context.getNewPage());
			context.setPrePageWidgetMargin(preDesignPageButtonMargin+preDesignPageMaxY);
			List<AbstractPrintWidget> childrenNew = context.getNewPage().getChildren();
			childrenNew = sort(container, childrenNew);
			for (AbstractPrintWidget widget : childrenNew) {
				IRunner runner = getRunner(widget);
				setHeaderFooterHeight(widget);
				// runner出生
				runner.beginOutput(widget);
				doBeforeExecuteChildren(widget);
				// 开始执行
				runner.execute(helper);
			}

		}

	}

	/**
	 * Only PWFooter widgets matter: type Header sets the header height, and any other type sets
	 * the footer height.
	 */
	private void setHeaderFooterHeight(AbstractPrintWidget widget) {
		if (widget instanceof PWFooter) {
			String type = widget.getType();
			if ("Header".equals(type)) {
				setHeaderHeight(widget.getRectangle().height);
			} else {
				setFooterHeight(widget.getRectangle().height);
			}
		}
	}


	/**
	 * 获取孩子的输出器
	 */
	protected IRunner getRunner(AbstractPrintWidget widget) {
		// Each child runner is pointed at this runner's relative context so splice state is
		// shared, and the widget is flagged as a canvas widget on every call.
		IRunner runner = widget.getRunner();
		runner.setRelativeContext(getRelativeContext());
		widget.setCanvasWidget(Boolean.TRUE);
		return runner;
	}

}
