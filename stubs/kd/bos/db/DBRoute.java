// Stand-in for the Cosmic platform's database routes (one embedded database behind every route here).
package kd.bos.db;

public class DBRoute {
	public static final DBRoute basedata = new DBRoute();
	public static final DBRoute meta = new DBRoute();
	public static final DBRoute log = new DBRoute();

	/** the route of a route key: meta, log, or basedata where the ORM's tables are */
	public static DBRoute of(String routeKey) {
		return "meta".equals(routeKey) ? meta : "log".equals(routeKey) ? log : basedata;
	}
}
