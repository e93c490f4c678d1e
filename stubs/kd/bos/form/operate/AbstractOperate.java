// Stand-in for the Cosmic platform's form operation base: an operation key (set by the view that runs it).
package kd.bos.form.operate;

public class AbstractOperate {
	private String operateKey;

	public AbstractOperate() {
	}

	public AbstractOperate(String operateKey) {
		this.operateKey = operateKey;
	}

	public String getOperateKey() {
		return operateKey;
	}

	public void setOperateKey(String operateKey) {
		this.operateKey = operateKey;
	}
}
