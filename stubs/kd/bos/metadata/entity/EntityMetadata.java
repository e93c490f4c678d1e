// Stand-in for the Cosmic platform's entity metadata: the root entity and its fields.
package kd.bos.metadata.entity;

import kd.bos.metadata.AbstractMetadata;

public class EntityMetadata extends AbstractMetadata {
	private MainEntity rootEntity;

	public MainEntity getRootEntity() {
		return rootEntity;
	}

	public void setRootEntity(MainEntity rootEntity) {
		this.rootEntity = rootEntity;
	}
}
