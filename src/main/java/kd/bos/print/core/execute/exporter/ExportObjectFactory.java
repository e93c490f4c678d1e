/*
 * Creates converter objects by type name from an XML types config that is read once, at
 * construction. An unknown type yields null instead of an object.
 */
package kd.bos.print.core.execute.exporter;

import java.io.InputStream;

import kd.bos.print.core.ctrl.reportone.r1.form.engine.x.common.ObjFactory;

/**
 * 控件类型到转换类的工厂（xml 里的 Node type/class）；不认识的类型返回空
 */
public class ExportObjectFactory {
	private final ObjFactory factory = new ObjFactory();

	public ExportObjectFactory(InputStream in) {
		factory.loadTypesConfig(in);
	}

	public Object newObject(String type) {
		return factory.isType(type) ? factory.newObject(type) : null;
	}
}
