// Stand-in for the Cosmic platform's ORM: an entity is a table of the embedded database (t_ + entity unless mapped),
// a field its f + key column; a basedata field (a bill's bill type among them) holds the id of another entity's row,
// loaded with the row; the rows of an entry entity that the entity's metadata declares are in table_<entry key>
// (fid the row's, fentryid their own).
package kd.bos.orm;

import java.sql.Clob;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicCollectionProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.property.BasedataProp;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.BillEntity;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.EntryEntity;
import kd.bos.metadata.entity.MainEntity;
import kd.bos.orm.query.QFilter;

public class ORM {
	private static final Map<String, String> TABLES = new HashMap<>();
	private static final Map<String, String> REFS = new HashMap<>();
	private static final Map<String, DynamicObjectType> TYPES = new ConcurrentHashMap<>();

	static {
		TABLES.put("bas_manageprinttpl", "t_bas_printtplinfo");
		TABLES.put("bos_formmeta", "t_meta_formdesign");
		REFS.put("bas_manageprinttpl.printtplid", "bos_formmeta");
		REFS.put("bas_manageprinttpl.billformid", "bos_entityobject");
	}

	public static String table(String entity) {
		// The table here is t_ plus the entity number unless it is listed in TABLES; the platform
		// takes each entity's table from its metadata.
		return TABLES.getOrDefault(entity, "t_" + entity);
	}

	/** the column of a property: f + key */
	public static String column(String property) {
		// The column is always derived from the lower-cased key here, while the platform uses each
		// field's configured column name.
		return "f" + property.toLowerCase();
	}

	public static DynamicObjectType type(String entity) {
		return TYPES.computeIfAbsent(entity, e -> {
			String id = MetadataDao.getIdByNumber(e, MetaCategory.Entity);
			MainEntity root = id == null ? null : ((EntityMetadata) MetadataDao.readRuntimeMeta(id, MetaCategory.Entity)).getRootEntity();
			if (root instanceof BillEntity && ((BillEntity) root).getBillType() != null) {
				REFS.put(e + "." + ((BillEntity) root).getBillType().toLowerCase(), "bos_billtype");
			}
			DynamicObjectType type = build(e, table(e));
			if (root != null) {
				for (EntityItem<?> item : root.getItems()) {
					if (item instanceof EntryEntity) {
						type.addProperty(new DynamicCollectionProperty(item.getKey(), build(e, table(e) + "_" + item.getKey())));
					}
				}
			}
			return type;
		});
	}

	private static DynamicObjectType build(String entity, String table) {
		DynamicObjectType type = new DynamicObjectType(table);
		// Properties come from the table's actual columns, each with its first character dropped,
		// rather than from the entity's declared fields as on the platform.
		DB.query(DBRoute.basedata, "select * from " + table + " where 1=0", null, rs -> {
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				String column = md.getColumnName(i).toLowerCase();
				String name = column.substring(1);
				String ref = REFS.get(entity + "." + name);
				type.addProperty(ref == null ? new DynamicProperty(name, column) : new BasedataProp(name, column, ref));
				if (ref != null) {
					type.addProperty(new DynamicProperty(name + "_id", column));
				}
			}
			return null;
		});
		return type;
	}

	/** whole rows, basedata references loaded */
	public static DynamicObjectCollection load(String entity, QFilter[] filters, String orderBy) {
		DynamicObjectType type = type(entity);
		DynamicObjectCollection result = new DynamicObjectCollection();
		for (Map<String, Object> row : rows(table(entity), "*", filters, orderBy)) {
			DynamicObject obj = new DynamicObject(type);
			for (IDataEntityProperty p : type.getProperties()) {
				if (p instanceof DynamicCollectionProperty) {
					obj.set(p.getName(), entries((DynamicCollectionProperty) p, obj.getPkValue()));
					continue;
				}
				Object value = row.get(((DynamicProperty) p).getColumn());
				if (p instanceof BasedataProp && value != null) {
					DynamicObjectCollection refs = load(((BasedataProp) p).getBaseEntityId(), new QFilter[] { new QFilter("id", "=", value) }, null);
					value = refs.isEmpty() ? null : refs.get(0);
				}
				obj.set(p.getName(), value);
			}
			result.add(obj);
		}
		return result;
	}

	private static DynamicObjectCollection entries(DynamicCollectionProperty entry, Object pk) {
		DynamicObjectCollection rows = new DynamicObjectCollection();
		DynamicObjectType type = entry.getItemType();
		for (Map<String, Object> row : rows(type.getAlias(), "*", new QFilter[] { new QFilter("id", "=", pk) }, "entryid")) {
			DynamicObject obj = new DynamicObject(type);
			for (IDataEntityProperty p : type.getProperties()) {
				obj.set(p.getName(), row.get(((DynamicProperty) p).getColumn()));
			}
			rows.add(obj);
		}
		return rows;
	}

	/** the fields asked ("a,b"), plain column values */
	public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters) {
		List<String> names = new ArrayList<>();
		List<String> columns = new ArrayList<>();
		for (String field : fields.split(",")) {
			names.add(field.trim());
			columns.add(column(field.trim()));
		}
		DynamicObjectType type = type(entity);
		DynamicObjectCollection result = new DynamicObjectCollection();
		for (Map<String, Object> row : rows(table(entity), String.join(",", columns), filters, null)) {
			DynamicObject obj = new DynamicObject(type);
			for (int i = 0; i < names.size(); i++) {
				obj.set(names.get(i), row.get(columns.get(i)));
			}
			result.add(obj);
		}
		return result;
	}

	public static int delete(String table, QFilter[] filters) {
		List<Object> params = new ArrayList<>();
		String where = QFilter.where(filters, params);
		return DB.update(DBRoute.basedata, "delete from " + table + where, params.toArray());
	}

	private static List<Map<String, Object>> rows(String table, String columns, QFilter[] filters, String orderBy) {
		List<Object> params = new ArrayList<>();
		String sql = "select " + columns + " from " + table + QFilter.where(filters, params);
		if (orderBy != null) {
			sql += " order by " + column(orderBy);
		}
		return DB.query(DBRoute.basedata, sql, params.toArray(), rs -> {
			List<Map<String, Object>> list = new ArrayList<>();
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<>();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					Object value = rs.getObject(i);
					row.put(md.getColumnName(i).toLowerCase(), value instanceof Clob ? ((Clob) value).getSubString(1, (int) ((Clob) value).length()) : value);
				}
				list.add(row);
			}
			return list;
		});
	}
}
