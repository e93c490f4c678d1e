// Stand-in for the Cosmic platform's form operation base: an operation key.
package kd.bos.form.operate;

public class AbstractOperate {
	private final String operateKey;

	public AbstractOperate(String operateKey) {
		this.operateKey = operateKey;
	}

	public String getOperateKey() {
		return operateKey;
	}
}
