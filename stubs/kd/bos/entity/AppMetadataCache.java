// Stand-in for the Cosmic platform's app metadata cache: an app by its number, read from t_bos_devportal_bizapp.
package kd.bos.entity;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

public class AppMetadataCache {

	/** the app with that number, null when there is none */
	public static AppInfo getAppInfo(String appNumber) {
		return DB.query(DBRoute.meta, "select fid from t_bos_devportal_bizapp where fnumber = ?", new Object[] { appNumber },
				rs -> rs.next() ? new AppInfo(rs.getString(1)) : null);
	}
}
