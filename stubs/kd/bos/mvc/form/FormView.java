// Stand-in for the Cosmic platform's form view, with the host's part: it fires the plugins' events in the platform's
// order, runs the operations its form's metadata names (a confirm answered Yes for an operation runs it again) and
// records what they asked of it (notifications, confirms, shown forms, URLs, data returned, visibility, operations,
// close) for the host or a test to read back.
package kd.bos.mvc.form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.datamodel.FormDataModel;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.FormConfig;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.control.AbstractGrid;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryState;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.form.operate.DefaultDynamicFormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;

public class FormView implements IFormView {
	/** "error: …", "tip: …", "success: …", "message: …" in the order shown */
	public final List<String> notices = new ArrayList<>();
	public final List<String> confirms = new ArrayList<>();
	private ConfirmCallBackListener confirmListener;
	public final List<FormShowParameter> shownForms = new ArrayList<>();
	public final List<String> openedUrls = new ArrayList<>();
	public final List<String> operations = new ArrayList<>();
	public final List<String> clientCalls = new ArrayList<>();
	public final Map<String, Boolean> visible = new HashMap<>();
	public final Map<String, Boolean> enabled = new HashMap<>();
	public Object returnedData;
	public boolean closed;

	private final List<AbstractFormPlugin> plugins = new ArrayList<>();
	private final Map<String, Control> controls = new HashMap<>();
	private final Map<String, String> cache = new HashMap<>();
	private final IPageCache pageCache = new IPageCache() {
		public String get(String key) {
			return cache.get(key);
		}

		public void put(String key, String value) {
			cache.put(key, value);
		}

		public void remove(String key) {
			cache.remove(key);
		}
	};
	private final FormDataModel model = new FormDataModel();
	private final FormShowParameter parameter;

	public FormView(FormShowParameter parameter, AbstractFormPlugin... plugins) {
		this.parameter = parameter;
		this.plugins.addAll(Arrays.asList(plugins));
		for (AbstractFormPlugin plugin : plugins) {
			plugin.setView(this);
		}
		addPlugins(FormConfig.load(parameter.getFormId()).getPluginClasses(false));
	}

	/** the plugins the form's metadata names, created by class name (their static blocks run then) */
	protected void addPlugins(List<String> classNames) {
		for (String className : classNames) {
			try {
				AbstractFormPlugin plugin = (AbstractFormPlugin) Class.forName(className).getDeclaredConstructor().newInstance();
				plugin.setView(this);
				plugins.add(plugin);
			} catch (ReflectiveOperationException e) {
				throw new KDException(e, BosErrorCode.bOS, e.getMessage());
			}
		}
	}

	public void addControl(Control control) {
		control.setView(this);
		controls.put(control.getKey(), control);
	}

	protected void fire(Consumer<AbstractFormPlugin> event) {
		plugins.forEach(event);
	}

	/** opens the form: initialize, registerListener, afterCreateNewData, afterBindData */
	public void open() {
		fire(AbstractFormPlugin::initialize);
		fire(p -> p.registerListener(new EventObject(this)));
		fire(p -> p.afterCreateNewData(new EventObject(this)));
		fire(p -> p.afterBindData(new EventObject(this)));
	}

	public void click(String key) {
		Control control = controls.containsKey(key) ? controls.get(key) : new Control(key);
		fire(p -> p.click(new EventObject(control)));
	}

	public void itemClick(String itemKey) {
		fire(p -> p.itemClick(new ItemClickEvent(this, itemKey)));
	}

	/** the user changes a field: the model takes the value, then propertyChanged */
	public void change(String field, Object value) {
		model.setValue(field, value);
		fire(p -> p.propertyChanged(new PropertyChangedArgs(this, new DynamicProperty(field, "f" + field))));
	}

	/** the user answers the last confirm (OK is Yes) */
	public void answer(MessageBoxResult result) {
		if (confirmListener.getPlugin() instanceof AbstractOperate) {
			if (result == MessageBoxResult.Yes) {
				runOperation(((AbstractOperate) confirmListener.getPlugin()).getOperateKey(), "MessageCallBackType");
			}
			return;
		}
		((AbstractFormPlugin) confirmListener.getPlugin()).confirmCallBack(new MessageBoxClosedEvent(this, confirmListener.getCallBackId(), result));
	}

	/** the last form shown closes, returning the data given, to its close callback's plugin */
	public void closeShownForm(Object returnData) {
		FormShowParameter shown = shownForms.get(shownForms.size() - 1);
		((AbstractFormPlugin) shown.getCloseCallBack().getPlugin())
				.closedCallBack(new ClosedCallBackEvent(this, shown.getCloseCallBack().getActionId(), returnData));
	}

	public IDataModel getModel() {
		return model;
	}

	public IPageCache getPageCache() {
		return pageCache;
	}

	public FormShowParameter getFormShowParameter() {
		return parameter;
	}

	@SuppressWarnings("unchecked")
	public <T> T getControl(String key) {
		return (T) controls.get(key);
	}

	@SuppressWarnings("unchecked")
	public <T> T getService(Class<T> type) {
		return (T) new IClientViewProxy() {
			public void invokeControlMethod(String key, String method, Object... args) {
				clientCalls.add(key + "." + method + Arrays.toString(args));
			}

			public EntryState getEntryState(String key) {
				return ((AbstractGrid) controls.get(key)).getEntryState();
			}
		};
	}

	/**
	 * Only recorded here, whereas the platform's view shows the notification on the client.
	 */
	public void showErrorNotification(String msg) {
		notices.add("error: " + msg);
	}

	public void showTipNotification(String msg) {
		notices.add("tip: " + msg);
	}

	public void showSuccessNotification(String msg) {
		notices.add("success: " + msg);
	}

	public void showMessage(String msg) {
		notices.add("message: " + msg);
	}

	/**
	 * Only recorded, with its listener kept for the reply, whereas the platform's view opens a
	 * message box on the client.
	 */
	public void showConfirm(String msg, MessageBoxOptions options, ConfirmCallBackListener listener) {
		confirms.add(msg);
		confirmListener = listener;
	}

	public void showConfirm(String msg, MessageBoxOptions options, ConfirmTypes confirmTypes, ConfirmCallBackListener listener) {
		showConfirm(msg, options, listener);
	}

	/** a form that names no app gets this view's app, as the host does */
	public void showForm(FormShowParameter parameter) {
		if (parameter.getAppId() == null) {
			parameter.setAppId(this.parameter.getAppId());
		}
		shownForms.add(parameter);
	}

	/**
	 * Only recorded here, whereas the platform's view opens the URL in the client.
	 */
	public void openUrl(String url) {
		openedUrls.add(url);
	}

	public void setVisible(Boolean visible, String... keys) {
		for (String key : keys) {
			this.visible.put(key, visible);
		}
	}

	public void setEnable(Boolean enable, String... keys) {
		for (String key : keys) {
			enabled.put(key, enable);
		}
	}

	public void invokeOperation(String operateKey) {
		operations.add(operateKey);
		runOperation(operateKey, null);
	}

	/** the form whose metadata names the operations */
	protected String getOperationFormId() {
		return parameter.getFormId();
	}

	/**
	 * the operation named for the key, bound to this view: beforeDoOperation with it as source, its run, afterDoOperation;
	 * its message shown when it asks, a business error shown as an error
	 */
	private void runOperation(String operateKey, String sourceName) {
		String className = FormConfig.load(getOperationFormId()).getOperationClass(operateKey);
		if (className == null) {
			return;
		}
		DefaultDynamicFormOperate operate;
		try {
			operate = (DefaultDynamicFormOperate) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new KDException(e, BosErrorCode.bOS, e.getMessage());
		}
		operate.setView(this);
		operate.setOperateKey(operateKey);
		if (sourceName != null) {
			operate.getParameter().put("sourceName", sourceName);
		}
		fire(p -> p.beforeDoOperation(new BeforeDoOperationEventArgs(operate)));
		OperationResult result = execute(operate);
		if (result.isShowMessage()) {
			showMessage(result.getMessage());
		}
		fire(p -> p.afterDoOperation(new AfterDoOperationEventArgs(operate, operateKey, result)));
	}

	private OperationResult execute(DefaultDynamicFormOperate operate) {
		try {
			return operate.execute();
		} catch (KDException e) {
			showErrorNotification(e.getMessage());
			OperationResult failed = new OperationResult();
			failed.setSuccess(false);
			return failed;
		}
	}

	/**
	 * Only stored here, whereas the platform's view passes the data to the parent's close callback
	 * when this form closes.
	 */
	public void returnDataToParent(Object data) {
		returnedData = data;
	}

	/**
	 * Only sets the flag here, whereas the platform's view closes the page.
	 */
	public void close() {
		closed = true;
	}
}
