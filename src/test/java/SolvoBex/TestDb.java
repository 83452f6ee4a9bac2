package SolvoBex;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the three local databases reset to the example data, and a component started the
 * way the host starts it, on a RealPath and TempPath of its own.
 */
final class TestDb {
	/** A suffix on the database names lets several copies of the suite run side by side. */
	static final String SUFFIX = System.getProperty("testdb.suffix", "");
	static Path realPath, tempPath;

	static String url(String db) {
		return "jdbc:postgresql://localhost:5432/" + db + SUFFIX;
	}

	static Connection conn(String db) throws Exception {
		return DriverManager.getConnection(url(db), "solvobex", "solvobex");
	}

	static void exec(String db, String sql, Object... params) throws Exception {
		try (Connection c = conn(db); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ps.execute();
		}
	}

	/** The first column of the first row, null when there is no row. */
	static Object value(String db, String sql, Object... params) throws Exception {
		try (Connection c = conn(db); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getObject(1) : null;
		}
	}

	/** Each row as its values joined by spaces, "-" for null. */
	static List<String> rows(String db, String sql, Object... params) throws Exception {
		try (Connection c = conn(db); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ResultSet rs = ps.executeQuery();
			List<String> rows = new ArrayList<>();
			while (rs.next()) {
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					row.append(i > 1 ? " " : "").append(rs.getObject(i) == null ? "-" : rs.getObject(i));
				rows.add(row.toString());
			}
			return rows;
		}
	}

	static void reset() throws Exception {
		exec("qgap_custom", "delete from QGAP_PERIODS; delete from QGAP_RESULTS; delete from QGAP_CONFIGURATION; "
				+ "delete from QGAP_COVERING_TFS; delete from QGAP_SITUATION_FIX");
		exec("qgap_legacy", "delete from SETTINGS; delete from COVERINGTFS");
		exec("qgap_host", "delete from REFDATA_FLOAT_VALUES; delete from REFDATA_COMBO_VALUES; delete from EVA_REFERENCES; "
				+ "delete from EVA_TESTATA_EVENTO");
		exec("qgap_host", Files.readString(Path.of("stubs/db/example.sql")));
		realPath = Files.createTempDirectory("realpath");
		tempPath = Files.createTempDirectory("temppath");
		Files.copy(Path.of("src/main/webapp/Settings.json"), realPath.resolve("Settings.json"));
		System.setProperty("solvobex.realpath", realPath.toString());
		System.setProperty("solvobex.temppath", tempPath.toString());
		System.setProperty("solvobex.custom.url", url("qgap_custom"));
		System.setProperty("solvobex.host.url", url("qgap_host"));
		System.setProperty("solvobex.legacy.url", url("qgap_legacy"));
	}

	static MyWebEntryPoint start() {
		return new MyWebEntryPoint();
	}
}
