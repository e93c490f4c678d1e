// Stand-in for the Cosmic platform's bill (header) entity: a main entity with a bill number and a bill type field.
package kd.bos.metadata.entity;

public class BillEntity extends MainEntity {
	private String billNo;
	private String billType;

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}
}
