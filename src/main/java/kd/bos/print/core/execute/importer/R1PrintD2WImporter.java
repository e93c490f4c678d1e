/*
 * Converts a print template into page widgets. Each design page becomes a PWPage the size of the
 * printable area, and each control on it is converted by an object chosen by control type from the
 * node types config. Each converter receives this importer through setImporter.
 */
package kd.bos.print.core.execute.importer;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import kd.bos.print.api.metedata.PrintMetadata;
import kd.bos.print.api.metedata.control.Control;
import kd.bos.print.core.ctrl.reportone.r1.form.engine.x.common.ObjFactory;
import kd.bos.print.core.ctrl.reportone.r1.print.config.R1PrintConfigReader;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWPage;

/**
 * 模板转为打印控件：按控件类型从节点定义（r1_print_nodes.xml）选转换类
 */
public class R1PrintD2WImporter {
	private final ObjFactory factory = new ObjFactory();

	public R1PrintD2WImporter() {
		factory.loadTypesConfig(R1PrintConfigReader.getNodes());
	}

	/**
	 * 模板的每个设计页转为一个页控件，大小为可打印区域
	 */
	@SuppressWarnings("unchecked")
	public List<PWPage> importPages(PrintMetadata metadata) {
		List<PWPage> pages = new ArrayList<>();
		java.awt.Dimension size = metadata.getR1PrintInfo().getPrintableAreaSize();
		for (int i = 0; i < metadata.getPages().size(); i++) {
			PWPage page = new PWPage();
			// Page ids follow the page index, so the third page is "page2".
			page.setId("page" + i);
			// Every page gets the same printable-area size at origin 0,0, and control positions
			// are kept as imported.
			page.setRectangle(new Rectangle(0, 0, size.width, size.height));
			page.getChildren().addAll(importControls(metadata.getPages().get(i)));
			pages.add(page);
		}
		return pages;
	}

	public List<IPrintWidget> importControls(List<Control> controls) {
		List<IPrintWidget> widgets = new ArrayList<>(controls.size());
		for (Control control : controls) {
			widgets.add(importing(control));
		}
		return widgets;
	}

	public IPrintWidget importing(Control control) {
		// A fresh converter is created for each control.
		AR1PNode_D2W translater = (AR1PNode_D2W) factory.newObject(control.getType());
		translater.setImporter(this);
		return translater.importing(control);
	}
}
