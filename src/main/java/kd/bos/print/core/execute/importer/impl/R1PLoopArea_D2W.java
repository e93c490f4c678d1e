/*
 * Converts a loop-area design node into a PWLoopArea. The area takes the node's data source and
 * bind field, and its inner container gets a derived id, a size and the node's children converted
 * by the shared importer.
 */
package kd.bos.print.core.execute.importer.impl;

import kd.bos.print.api.metedata.control.LoopArea;
import kd.bos.print.core.execute.importer.AR1PNode_D2W;
import kd.bos.print.core.model.designer.common.IReportObject;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.loop.PWLoopArea;

/**
 * 将循环区域设计控件转换为PWLoopArea，子控件放进它的容器
 */
public class R1PLoopArea_D2W extends AR1PNode_D2W {

	@Override
	protected IPrintWidget createWidget(IReportObject node) {
		return new PWLoopArea();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void importSpecial(IReportObject design, IPrintWidget widget) {
		LoopArea node = (LoopArea) design;
		PWLoopArea area = (PWLoopArea) widget;
		area.setDatasource(node.getDatasource());
		area.setBindField(node.getBindField());
		// The container id is the node id plus ".container", so a node "loop1" gives
		// "loop1.container".
		area.getContainer().setId(node.getId() + ".container");
		// The container keeps the node's width but takes the separate container height, not the
		// node's own height.
		area.getContainer().getRectangle().setSize(node.getWidth(), node.getContainerHeight());
		area.getContainer().getChildren().addAll(getImporter().importControls(node.getChildren()));
	}
}
