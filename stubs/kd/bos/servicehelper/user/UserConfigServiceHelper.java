// Stand-in for the Cosmic platform's user settings service: a setting per user and key, kept in t_bas_usersetting.
package kd.bos.servicehelper.user;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

public class UserConfigServiceHelper {

	public static String getSetting(long userId, String key) {
		return DB.query(DBRoute.basedata, "select fvalue from t_bas_usersetting where fuserid = ? and fkey = ?",
				new Object[] { userId, key }, rs -> rs.next() ? rs.getString(1) : null);
	}

	public static void setSetting(long userId, String key, String value) {
		DB.execute(DBRoute.basedata, "delete from t_bas_usersetting where fuserid = ? and fkey = ?", new Object[] { userId, key });
		DB.execute(DBRoute.basedata, "insert into t_bas_usersetting(fuserid, fkey, fvalue) values (?, ?, ?)",
				new Object[] { userId, key, value });
	}
}
