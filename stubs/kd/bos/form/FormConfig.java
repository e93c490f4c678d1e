// Stand-in for the Cosmic platform's form config, read from the form's deployed metadata: the entity the form shows
// (a form without metadata shows its own entity) and the classes of its operations by key.
package kd.bos.form;

import kd.bos.metadata.AbstractMetadata;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.metadata.form.FormOperation;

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
}
