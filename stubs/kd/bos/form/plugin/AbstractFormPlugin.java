// Stand-in for the Cosmic platform's form plugin base: access to its view, model, page cache and controls, and
// the event hooks the view fires (no-ops here).
package kd.bos.form.plugin;

import java.util.EventObject;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.MessageBoxClosedEvent;

public abstract class AbstractFormPlugin {
	private IFormView view;

	public void setView(IFormView view) {
		this.view = view;
	}

	public IFormView getView() {
		return view;
	}

	public IDataModel getModel() {
		return view.getModel();
	}

	public IPageCache getPageCache() {
		return view.getPageCache();
	}

	public <T> T getControl(String key) {
		return view.getControl(key);
	}

	/**
	 * This registers nothing here; the platform's version adds the plugin as click listener on
	 * those controls, so click gets fired.
	 */
	public void addClickListeners(String... keys) {
	}

	public void addItemClickListeners(String... keys) {
	}

	public void initialize() {
	}

	public void registerListener(EventObject e) {
	}

	public void afterCreateNewData(EventObject e) {
	}

	public void afterBindData(EventObject e) {
	}

	public void click(EventObject evt) {
	}

	public void itemClick(ItemClickEvent evt) {
	}

	public void propertyChanged(PropertyChangedArgs e) {
	}

	public void confirmCallBack(MessageBoxClosedEvent event) {
	}

	public void closedCallBack(ClosedCallBackEvent e) {
	}

	public void beforeDoOperation(BeforeDoOperationEventArgs args) {
	}

	public void afterDoOperation(AfterDoOperationEventArgs args) {
	}
}
