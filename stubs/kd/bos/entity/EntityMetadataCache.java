// Stand-in for the Cosmic platform's entity type cache: builds the runtime entity type from the deployed entity metadata.
package kd.bos.entity;

import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.MainEntity;
import kd.bos.metadata.entity.QueryEntity;

public class EntityMetadataCache {

	public static MainEntityType getDataEntityTypeById(String entityId) {
		MainEntity root = ((EntityMetadata) MetadataDao.readRuntimeMeta(entityId, MetaCategory.Entity)).getRootEntity();
		if (root instanceof QueryEntity) {
			return new QueryEntityType(((QueryEntity) root).getSelectFields());
		}
		return new MainEntityType(root.getItems());
	}
}
