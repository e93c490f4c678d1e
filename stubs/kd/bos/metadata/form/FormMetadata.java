// Stand-in for the Cosmic platform's form metadata: the entity the form shows and the form's operations.
package kd.bos.metadata.form;

import java.util.ArrayList;
import java.util.List;

import kd.bos.metadata.AbstractMetadata;

public class FormMetadata extends AbstractMetadata {
	private String entityId;
	private final List<FormOperation> operations = new ArrayList<>();

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public List<FormOperation> getOperations() {
		return operations;
	}
}
