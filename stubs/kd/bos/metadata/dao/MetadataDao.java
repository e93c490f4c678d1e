// Stand-in for the Cosmic platform's metadata store: deploys .dym content into the design tables (t_meta_formdesign,
// t_meta_entitydesign, in the host's H2 database) and keeps the runtime metadata built from them.
package kd.bos.metadata.dao;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.serialization.DcxmlSerializer;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;
import kd.bos.metadata.AbstractMetadata;
import kd.bos.metadata.DesignMeta;
import kd.bos.metadata.deploy.DeployMetadata;
import kd.bos.metadata.entity.DesignEntityMeta;

public class MetadataDao {
	private static final String FORM_TABLE = "t_meta_formdesign";
	private static final String ENTITY_TABLE = "t_meta_entitydesign";
	// 运行期元数据：key = 类别:id
	private static final Map<String, AbstractMetadata> RUNTIME = new ConcurrentHashMap<>();
	private static final Map<String, String> RUNTIME_NUMBERS = new ConcurrentHashMap<>();

	public static void deployMetadata(String content, String bizUnitId, String bizAppId) {
		DeployMetadata deploy = (DeployMetadata) serializer().deserializeFromString(content, null);
		for (DesignMeta meta : deploy.getDesignMetas()) {
			boolean form = !(meta instanceof DesignEntityMeta);
			String table = form ? FORM_TABLE : ENTITY_TABLE;
			String data = meta.getData() == null ? null : serializer().serializeToString(meta.getData(), null);
			DB.execute(DBRoute.meta, "delete from " + table + " where fid=?", new Object[] { meta.getId() });
			DB.execute(DBRoute.meta, "insert into " + table + " (fid,fnumber,fname,fmodeltype,fisv,fdevtype,fmasterid,"
					+ "fbizappid,fbizunitid,fdata) values (?,?,?,?,?,?,?,?,?,?)", new Object[] { meta.getId(),
					meta.getNumber(), meta.getName(), meta.getModelType(), meta.getIsv(), meta.getDevType(),
					deploy.getMasterId(), bizAppId, bizUnitId, data });
			if (form) {
				DB.execute(DBRoute.meta, "delete from t_meta_formdesign_l where fid=?", new Object[] { meta.getId() });
				DB.execute(DBRoute.meta, "insert into t_meta_formdesign_l (fid,flocaleid,fname) values (?,?,?)",
						new Object[] { meta.getId(), "zh_CN", meta.getName() });
				// 页面归属的应用和应用单元
				DB.execute(DBRoute.basedata, "delete from t_bos_devportal_unitrelform where fform=?", new Object[] { meta.getId() });
				DB.execute(DBRoute.basedata, "insert into t_bos_devportal_unitrelform (fform,fbizapp,fbizunit) values (?,?,?)",
						new Object[] { meta.getId(), bizAppId, bizUnitId });
			}
		}
	}

	public static String getNumberById(String id) {
		String number = queryString("select fnumber from " + FORM_TABLE + " where fid=?", id);
		return number != null ? number : getEntityNumberById(id);
	}

	public static String getIdByNumber(String number, MetaCategory category) {
		return queryString("select fid from " + (category == MetaCategory.Entity ? ENTITY_TABLE : FORM_TABLE) + " where fnumber=?", number);
	}

	public static String getEntityNumberById(String id) {
		return queryString("select fnumber from " + ENTITY_TABLE + " where fid=?", id);
	}

	public static AbstractMetadata readMeta(String id, MetaCategory category) {
		String table = category == MetaCategory.Entity ? ENTITY_TABLE : FORM_TABLE;
		String data = queryString("select fdata from " + table + " where fid=?", id);
		return data == null ? null : (AbstractMetadata) serializer().deserializeFromString(data, null);
	}

	public static AbstractMetadata readRuntimeMeta(String id, MetaCategory category) {
		AbstractMetadata meta = RUNTIME.get(category + ":" + id);
		if (meta == null) {
			rebuildRuntimeMetaById(id);
			meta = RUNTIME.get(category + ":" + id);
		}
		return meta;
	}

	public static void clearSubRuntimeMeta(List<String> ids) {
		for (String id : ids) {
			for (MetaCategory category : MetaCategory.values()) {
				RUNTIME.remove(category + ":" + id);
			}
		}
	}

	public static void rebuildRuntimeMetaById(String id) {
		String number = getNumberById(id);
		if (number == null) {
			throw new KDException(BosErrorCode.bOS, "metadata not found: " + id);
		}
		for (MetaCategory category : MetaCategory.values()) {
			AbstractMetadata meta = readMeta(id, category);
			if (meta != null) {
				RUNTIME.put(category + ":" + id, meta);
			}
		}
		RUNTIME_NUMBERS.put(id, number);
	}

	static void removeRuntimeMeta(String number) {
		RUNTIME_NUMBERS.entrySet().removeIf(e -> {
			if (e.getValue().equals(number)) {
				clearSubRuntimeMeta(List.of(e.getKey()));
				return true;
			}
			return false;
		});
	}

	private static String queryString(String sql, String id) {
		return DB.query(DBRoute.meta, sql, new Object[] { id }, rs -> rs.next() ? rs.getString(1) : null);
	}

	private static DcxmlSerializer serializer() {
		return new DcxmlSerializer(DeployMetadata.getDCBinder());
	}
}
