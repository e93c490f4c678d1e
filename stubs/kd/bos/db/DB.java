// Stand-in for the Cosmic platform's database access: one embedded H2 database (the host's tables from HostSchema,
// then the module's dbscripts/*.sql resources); SQL runs as given.
package kd.bos.db;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;

public class DB {
	private static final AtomicLong IDS = new AtomicLong(100000000L);
	private static Connection conn;

	public static synchronized Connection connection() {
		if (conn == null) {
			try {
				conn = DriverManager.getConnection("jdbc:h2:mem:cosmic;DB_CLOSE_DELAY=-1");
				run(HostSchema.SQL);
				Enumeration<URL> dirs = DB.class.getClassLoader().getResources("dbscripts");
				while (dirs.hasMoreElements()) {
					URL dir = dirs.nextElement();
					File[] files = "file".equals(dir.getProtocol()) ? new File(dir.toURI()).listFiles((d, n) -> n.endsWith(".sql")) : null;
					if (files != null) {
						Arrays.sort(files);
						for (File file : files) {
							run(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
						}
					}
				}
			} catch (Exception e) {
				throw new KDException(e, BosErrorCode.sQL, e.getMessage());
			}
		}
		return conn;
	}

	private static void run(String script) throws SQLException {
		try (Statement st = conn.createStatement()) {
			for (String sql : script.split(";")) {
				if (!sql.isBlank()) {
					st.execute(sql);
				}
			}
		}
	}

	public static void execute(DBRoute route, String sql, Object[] params) {
		update(route, sql, params);
	}

	public static void execute(DBRoute route, String sql, SqlParameter[] params) {
		update(route, sql, Arrays.stream(params).map(SqlParameter::getValue).toArray());
	}

	public static int update(DBRoute route, String sql, Object[] params) {
		try (PreparedStatement ps = prepare(sql, params)) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new KDException(e, BosErrorCode.sQL, e.getMessage());
		}
	}

	public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
		try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery()) {
			return handler.handle(rs);
		} catch (Exception e) {
			throw new KDException(e, BosErrorCode.sQL, e.getMessage());
		}
	}

	private static PreparedStatement prepare(String sql, Object[] params) throws SQLException {
		PreparedStatement ps = connection().prepareStatement(sql);
		for (int i = 0; params != null && i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}

	/**
	 * This is a counter in this process, starting at 100000001 and restarting with each run, while
	 * the platform's ids stay unique across runs.
	 */
	public static long genGlobalLongId() {
		return IDS.incrementAndGet();
	}
}
