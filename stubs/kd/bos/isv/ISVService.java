// Stand-in for the Cosmic platform's ISV service: the developer registered in t_bos_isv (empty info when none).
package kd.bos.isv;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

public class ISVService {
	public static ISVInfo getISVInfo() {
		return DB.query(DBRoute.basedata, "select fid, fname from t_bos_isv", null,
				rs -> rs.next() ? new ISVInfo(rs.getString(1), rs.getString(2)) : new ISVInfo(null, null));
	}
}
