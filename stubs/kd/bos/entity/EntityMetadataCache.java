// Stand-in for the Cosmic platform's entity type cache: builds the runtime entity type from the deployed entity metadata.
package kd.bos.entity;

import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.BillEntity;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.MainEntity;
import kd.bos.metadata.entity.QueryEntity;

public class EntityMetadataCache {

	public static MainEntityType getDataEntityType(String entityNumber) {
		return getDataEntityTypeById(MetadataDao.getIdByNumber(entityNumber, MetaCategory.Entity));
	}

	public static MainEntityType getDataEntityTypeById(String entityId) {
		MainEntity root = ((EntityMetadata) MetadataDao.readRuntimeMeta(entityId, MetaCategory.Entity)).getRootEntity();
		if (root instanceof QueryEntity) {
			return new QueryEntityType(((QueryEntity) root).getSelectFields());
		}
		String number = MetadataDao.getEntityNumberById(entityId);
		if (root instanceof BillEntity) {
			return new BillEntityType(number, root.getItems(), ((BillEntity) root).getBillNo(), ((BillEntity) root).getBillType());
		}
		return new MainEntityType(number, root.getItems());
	}
}
