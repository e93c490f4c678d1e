// Stand-in for the Cosmic platform's design-time metadata row: what a deploy package carries per form.
package kd.bos.metadata;

public abstract class DesignMeta {
	private String id;
	private String number;
	private String name;
	private String modelType;
	private String isv;
	private String devType;
	private AbstractMetadata data;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getModelType() {
		return modelType;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	public String getIsv() {
		return isv;
	}

	public void setIsv(String isv) {
		this.isv = isv;
	}

	public String getDevType() {
		return devType;
	}

	public void setDevType(String devType) {
		this.devType = devType;
	}

	public AbstractMetadata getData() {
		return data;
	}

	public void setData(AbstractMetadata data) {
		this.data = data;
	}
}
