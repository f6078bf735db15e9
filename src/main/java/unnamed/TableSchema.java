package unnamed;

/**
 * One table of a BaseDbHelper database: the SQL that creates it and the SQL that drops it, and the
 * database versions it belongs to (from sinceVersion on; untilVersion -1 means it is still in use).
 */
public class TableSchema {
	final String createSql;
	final String dropSql;
	final int sinceVersion;
	final int untilVersion;

	public TableSchema(String createSql, String dropSql, int sinceVersion, int untilVersion) {
		this.createSql = createSql;
		this.dropSql = dropSql;
		this.sinceVersion = sinceVersion;
		this.untilVersion = untilVersion;
	}

	boolean inVersion(int version) {
		return version >= sinceVersion && (untilVersion == -1 || version <= untilVersion);
	}
}
