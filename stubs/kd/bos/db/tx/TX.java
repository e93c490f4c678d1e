// Stand-in for the Cosmic platform's transactions on the embedded database.
package kd.bos.db.tx;

import kd.bos.db.DB;

public class TX {
	public static TXHandle required() {
		return required(null);
	}

	public static TXHandle required(String name) {
		return new TXHandle(DB.connection());
	}
}
