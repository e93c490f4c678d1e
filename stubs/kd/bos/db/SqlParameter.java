// Stand-in for the Cosmic platform's SQL parameter: name, java.sql.Types type, value.
package kd.bos.db;

public class SqlParameter {
	private final Object value;

	public SqlParameter(String name, int dbType, Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
