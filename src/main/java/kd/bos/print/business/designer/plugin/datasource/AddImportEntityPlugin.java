/*
 * Dialog that picks a referenced entity and an alias for it and returns them to the opening form.
 * Choosing an entity fills the alias from the entity's name. The OK button checks that both values
 * are set before returning a map with the entity, the alias and a custom number built from the
 * entity number.
 */
package kd.bos.print.business.designer.plugin.datasource;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.control.Control;
import kd.bos.form.plugin.AbstractFormPlugin;

public class AddImportEntityPlugin extends AbstractFormPlugin {

	// 界面上的按钮Key
	private static final String BTN_OK = "btnok";
	private static final String QUERY_ENTITY = "queryentity";
	private static final String ALIAS = "alias";

	private static final String PROJECT_NAME = "bos-print-business";

	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		addClickListeners(new String[] { BTN_OK });
	}

	@Override
	public void click(EventObject evt) {
		String key = ((Control) evt.getSource()).getKey();
		// Only the OK button is registered and handled here.
		if (BTN_OK.equals(key)) {
			// 返回来引用实体识别字
			Object queryentity = this.getModel().getValue(QUERY_ENTITY);
			// Validation
			if (queryentity == null) {
				this.getView().showTipNotification(
						ResManager.loadKDString("实体不允许为空", "AddImportEntityPlugin_0", PROJECT_NAME, new Object[0]));
				return;
			}
			// The entity value is a DynamicObject whose number field is read for the custom
			// number.
			String queryentityNumber = (String) (((DynamicObject) queryentity).get("number"));
			// 返回来引用实体别名
			Object alias = this.getModel().getValue(ALIAS);
			// Validation
			if (alias == null) {
				this.getView().showTipNotification(
						ResManager.loadKDString("别名不允许为空", "AddImportEntityPlugin_1", PROJECT_NAME, new Object[0]));
				return;
			}
			Map<String, Object> ret = new HashMap<>();
			ret.put("queryentity", queryentity);
			ret.put(ALIAS, alias);
			// The custom number is the entity number plus a fixed suffix, so number bd_x gives
			// bd_x:importentity.
			ret.put("customnumber", queryentityNumber + ":importentity");
			this.getView().returnDataToParent(ret);
			this.getView().close();
		}
	}

	/**
	 * 引用实体发生变化时，也要将实体的别名进行变化
	 */
	@Override
	public void propertyChanged(PropertyChangedArgs e) {
		super.propertyChanged(e);
		String property = e.getProperty().getName();
		// Changes to any field but the entity are ignored, so editing the alias by hand does not
		// trigger a refill.
		if (!QUERY_ENTITY.equals(property)) {
			return;
		}
		DynamicObject bizentity = (DynamicObject) this.getModel().getValue(QUERY_ENTITY);
		ILocaleString alias = null;
		// Clearing the entity leaves the alias as it was; only a chosen entity overwrites it with
		// the entity's localized name.
		if (bizentity != null) {
			alias = (ILocaleString) bizentity.get("name");
			this.getModel().setValue(ALIAS, alias);
		}

	}

}
