// Stand-in for the Cosmic platform's permission service: a user has a permission item on an entity when
// t_perm_userperm holds it (granted by the host part or a test).
package kd.bos.servicehelper.permission;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

public class PermissionServiceHelper {
	public static boolean hasSpecificPerm(long userId, String appId, String entity, String permItemId) {
		return DB.query(DBRoute.basedata, "select count(*) from t_perm_userperm where fuserid=? and fentity=? and fpermitemid=?",
				new Object[] { userId, entity, permItemId }, rs -> rs.next() && rs.getInt(1) > 0);
	}

	public static int checkFunctionPermission(long userId, long orgId, String entity, String permItemId) {
		return hasSpecificPerm(userId, null, entity, permItemId) ? 1 : 0;
	}
}
