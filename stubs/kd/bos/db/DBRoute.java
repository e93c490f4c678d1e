// Stand-in for the Cosmic platform's database route (one embedded database behind every route here).
package kd.bos.db;

public class DBRoute {
	public static final DBRoute basedata = new DBRoute("basedata");
	public static final DBRoute meta = new DBRoute("meta");
	public static final DBRoute log = new DBRoute("log");

	private final String routeKey;

	public DBRoute(String routeKey) {
		this.routeKey = routeKey;
	}

	public String getRouteKey() {
		return routeKey;
	}
}
