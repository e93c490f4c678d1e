/*
 * Loads bills by primary key for printing and flattens each one into a map of print Field values
 * keyed by property name. load reads the keys in batches through
 * BusinessDataServiceHelper.loadFromCache. It then walks each batch in the caller's key order, so
 * the rows follow the requested order, and keys with no bill are skipped without notice. When the
 * entity type defines a bill-number field, each bill's number is recorded in billNos, which
 * accumulates across calls on the same instance.
 */
package kd.bos.print.business;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.kingdee.bos.ctrl.reportone.r1.print.data.IPrintDataProvider;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.print.core.data.datasource.MainDataSource;
import kd.bos.print.core.data.field.CollectionField;
import kd.bos.print.core.data.field.DateField;
import kd.bos.print.core.data.field.DecimalField;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.TextField;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 套打取数：实体的单据按主键取出（宿主的业务数据），表头字段与分录行转为打印数据的行；单据的编号按主键留下
 */
public class BillDataProvider implements IPrintDataProvider, MainDataSource.RowLoader {
	private final MainEntityType entityType;
	/**
	 * Insertion-ordered, so numbers come back in load order; a repeated key keeps its first
	 * position but takes the latest number.
	 */
	private final Map<Object, String> billNos = new LinkedHashMap<>();

	public BillDataProvider(MainEntityType entityType) {
		this.entityType = entityType;
	}

	@Override
	public List<Map<String, Field>> load(String formId, List<Object> pkIds, int maxEntrySize) {
		// Only a BillEntityType supplies a bill-number field name; for other types billNo stays
		// null and no numbers are recorded.
		String billNo = entityType instanceof BillEntityType ? ((BillEntityType) entityType).getBillNo() : null;
		List<Map<String, Field>> rows = new ArrayList<>();
		// 每次调用最多取 maxEntrySize 张单据
		for (int from = 0; from < pkIds.size(); from += maxEntrySize) {
			// For example, 5 keys with maxEntrySize 2 give the batches [0,2), [2,4) and [4,5);
			// maxEntrySize must be positive.
			Object[] batch = pkIds.subList(from, Math.min(pkIds.size(), from + maxEntrySize)).toArray();
			Map<String, DynamicObject> bills = new HashMap<>();
			for (DynamicObject bill : BusinessDataServiceHelper.loadFromCache(batch, formId).values()) {
				// Keyed by the string form of the primary key so that lookups match whatever key
				// type the caller passed.
				bills.put(String.valueOf(bill.getPkValue()), bill);
			}
			// 按所给主键的顺序（选中的顺序）
			for (Object pk : batch) {
				DynamicObject bill = bills.get(String.valueOf(pk));
				if (bill == null) {
					continue;
				}
				rows.add(toRow(bill));
				if (StringUtils.isNotBlank(billNo)) {
					billNos.put(bill.getPkValue(), bill.getString(billNo));
				}
			}
		}
		return rows;
	}

	/** 取出的单据的编号，按主键 */
	public Map<Object, String> getBillNos() {
		return billNos;
	}

	/**
	 * Recursive conversion. Entry collections become a CollectionField of nested rows. BigDecimal
	 * values and other Numbers become DecimalField, with other Numbers converted through their
	 * decimal string. Dates become DateField, and remaining non-null values other than
	 * DynamicObject references become TextField. Null values and referenced objects are left out
	 * of the map.
	 */
	private static Map<String, Field> toRow(DynamicObject obj) {
		Map<String, Field> row = new HashMap<>();
		for (IDataEntityProperty p : obj.getDynamicObjectType().getProperties()) {
			Object value = obj.get(p.getName());
			if (value instanceof DynamicObjectCollection) {
				List<Map<String, Field>> entries = new ArrayList<>();
				for (DynamicObject entry : (DynamicObjectCollection) value) {
					entries.add(toRow(entry));
				}
				row.put(p.getName(), new CollectionField(entries));
			} else if (value instanceof BigDecimal) {
				row.put(p.getName(), new DecimalField((BigDecimal) value));
			} else if (value instanceof Number) {
				row.put(p.getName(), new DecimalField(new BigDecimal(value.toString())));
			} else if (value instanceof Date) {
				row.put(p.getName(), new DateField((Date) value));
			} else if (value != null && !(value instanceof DynamicObject)) {
				row.put(p.getName(), new TextField(value.toString()));
			}
		}
		return row;
	}
}
