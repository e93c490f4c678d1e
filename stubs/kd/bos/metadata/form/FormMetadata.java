// Stand-in for the Cosmic platform's form metadata: the entity the form shows, the form's operations and the plugins of
// its bill and list views.
package kd.bos.metadata.form;

import java.util.ArrayList;
import java.util.List;

import kd.bos.metadata.AbstractMetadata;

public class FormMetadata extends AbstractMetadata {
	private String entityId;
	private final List<FormOperation> operations = new ArrayList<>();
	private final List<FormPlugin> plugins = new ArrayList<>();
	private final List<FormPlugin> listPlugins = new ArrayList<>();

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public List<FormOperation> getOperations() {
		return operations;
	}

	public List<FormPlugin> getPlugins() {
		return plugins;
	}

	public List<FormPlugin> getListPlugins() {
		return listPlugins;
	}
}
