package com.bravatro.app.glue.master.access;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The host's part: fills the database that glue-master-access.xml points at with the schema and
 * master rows.
 */
public final class MasterDb {
	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database after its last connection closes; without it
	 * every execute would start from an empty database.
	 */
	public static final String URL = "jdbc:h2:mem:master;DB_CLOSE_DELAY=-1";

	private MasterDb() { }

	/** Loads the schema and the shared sample rows. */
	public static void loadSample() throws SQLException {
		// The schema goes first because the sample rows fill its tables.
		execute("RUNSCRIPT FROM 'classpath:/glue-master-schema.sql'");
		execute("RUNSCRIPT FROM 'classpath:/master-sample.sql'");
	}

	/**
	 * Opens a fresh connection per call; parameters bind in order from index 1 and the update
	 * count is returned.
	 */
	public static int execute(String sql, Object... params) throws SQLException {
		try (Connection con = DriverManager.getConnection(URL); PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			return ps.executeUpdate();
		}
	}
}
