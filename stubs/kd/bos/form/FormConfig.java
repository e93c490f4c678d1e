// Stand-in for the Cosmic platform's form config, read from the form's deployed metadata: the entity the form shows
// (a form without metadata shows its own entity), the classes of its operations by key and of its views' plugins.
package kd.bos.form;

import java.util.ArrayList;
import java.util.List;

import kd.bos.metadata.AbstractMetadata;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.metadata.form.FormOperation;
import kd.bos.metadata.form.FormPlugin;

public class FormConfig {
	private final String entityTypeId;
	private final FormMetadata metadata;

	private FormConfig(String formId, FormMetadata metadata) {
		this.entityTypeId = metadata == null || metadata.getEntityId() == null ? formId : metadata.getEntityId();
		this.metadata = metadata;
	}

	public static FormConfig load(String formId) {
		String id = formId == null ? null : MetadataDao.getIdByNumber(formId, MetaCategory.Form);
		AbstractMetadata meta = id == null ? null : MetadataDao.readRuntimeMeta(id, MetaCategory.Form);
		return new FormConfig(formId, meta instanceof FormMetadata ? (FormMetadata) meta : null);
	}

	public String getEntityTypeId() {
		return entityTypeId;
	}

	/** the class of the operation with that key, null when the form has none */
	public String getOperationClass(String key) {
		if (metadata != null) {
			for (FormOperation operation : metadata.getOperations()) {
				if (operation.getKey().equals(key)) {
					return operation.getClassName();
				}
			}
		}
		return null;
	}

	/** the classes of the plugins of the form's bill view, or of its list view */
	public List<String> getPluginClasses(boolean list) {
		List<String> classes = new ArrayList<>();
		if (metadata != null) {
			for (FormPlugin plugin : list ? metadata.getListPlugins() : metadata.getPlugins()) {
				classes.add(plugin.getClassName());
			}
		}
		return classes;
	}
}
