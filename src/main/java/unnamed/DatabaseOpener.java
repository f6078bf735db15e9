/*
 * Opens SQLite databases by file path and caches each handle, keeping read-only and read-write
 * handles in separate maps so one path can have one handle of each kind. Both methods are
 * synchronized on the class, so concurrent callers get the one cached instance per path and mode.
 * If the first open throws, whatever is at that path is deleted and the open is tried once more; a
 * second failure propagates to the caller.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

public class DatabaseOpener {
	/**
	 * Keyed by path string; entries are added after a successful open and never removed in this
	 * class, so later calls return the same instance.
	 */
	private static final HashMap readOnlyDbs = new HashMap(2);
	private static final HashMap readWriteDbs = new HashMap(2);

	public synchronized static SQLiteDatabase openReadOnlyDb(String path) {
		SQLiteDatabase database = null;
		if (readOnlyDbs.containsKey(path)) {
			database = (SQLiteDatabase) readOnlyDbs.get(path);
		} else {
			try {
				database = SQLiteDatabase.openDatabase(path,
						null, SQLiteDatabase.CREATE_IF_NECESSARY
								| SQLiteDatabase.OPEN_READONLY);
				readOnlyDbs.put(path, database);
			} catch (Exception e) {
				// Reached only when the first open fails; the file is removed so
				// CREATE_IF_NECESSARY can start a fresh database on the retry.
				FileUtil.deleteRecursively(path);
				database = SQLiteDatabase.openDatabase(path,
						null, SQLiteDatabase.CREATE_IF_NECESSARY
								| SQLiteDatabase.OPEN_READONLY);
				readOnlyDbs.put(path, database);
			}
		}
		return database;
	}

	public synchronized static SQLiteDatabase openReadWriteDb(String path) {
		SQLiteDatabase database;
		if (readWriteDbs.containsKey(path)) {
			database = (SQLiteDatabase) readWriteDbs.get(path);
		} else {
			try {
				database = SQLiteDatabase.openDatabase(path,
						null, SQLiteDatabase.CREATE_IF_NECESSARY
								| SQLiteDatabase.OPEN_READWRITE);
				readWriteDbs.put(path, database);
			} catch (Exception e) {
				FileUtil.deleteRecursively(path);
				database = SQLiteDatabase.openDatabase(path,
						null, SQLiteDatabase.CREATE_IF_NECESSARY
								| SQLiteDatabase.OPEN_READWRITE);
				readWriteDbs.put(path, database);
			}
		}
		return database;
	}
}
