// Stand-in for the Cosmic platform's transaction handle: the outermost close commits, or rolls back when marked.
package kd.bos.db.tx;

import java.sql.Connection;
import java.sql.SQLException;

import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;

public class TXHandle implements AutoCloseable {
	private static int depth;
	private static boolean rollback;
	private final Connection conn;

	TXHandle(Connection conn) {
		this.conn = conn;
		try {
			if (depth++ == 0) {
				rollback = false;
				conn.setAutoCommit(false);
			}
		} catch (SQLException e) {
			throw new KDException(e, BosErrorCode.sQL, e.getMessage());
		}
	}

	public void markRollback() {
		rollback = true;
	}

	@Override
	public void close() {
		try {
			if (--depth == 0) {
				if (rollback) {
					conn.rollback();
				} else {
					conn.commit();
				}
				conn.setAutoCommit(true);
			}
		} catch (SQLException e) {
			throw new KDException(e, BosErrorCode.sQL, e.getMessage());
		}
	}
}
