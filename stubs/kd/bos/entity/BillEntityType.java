// Stand-in for the Cosmic platform's runtime type of a bill: the keys of its bill number and bill type fields.
package kd.bos.entity;

import java.util.List;

import kd.bos.metadata.entity.EntityItem;

public class BillEntityType extends MainEntityType {
	private final String billNo;
	private final String billType;

	public BillEntityType(String name, List<EntityItem<?>> fields, String billNo, String billType) {
		super(name, fields);
		this.billNo = billNo;
		this.billType = billType;
	}

	public String getBillNo() {
		return billNo;
	}

	public String getBillType() {
		return billType;
	}
}
