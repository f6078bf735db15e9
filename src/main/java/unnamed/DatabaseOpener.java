package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

/**
 * Caches one handle per path for the life of the process, and each map keeps its own set.
 */
public class DatabaseOpener {
	private static final HashMap writableDbs = new HashMap(2);
	private static final HashMap readDbs = new HashMap(2);

	public synchronized static SQLiteDatabase openWritableDb(String path) {
		SQLiteDatabase database = null;
		if (writableDbs.containsKey(path)) {
			database = (SQLiteDatabase) writableDbs.get(path);
		} else {
			try {
				database = SQLiteDatabase.openDatabase(path,
						null, SQLiteDatabase.CREATE_IF_NECESSARY
								| SQLiteDatabase.OPEN_READONLY);
				writableDbs.put(path, database);
			} catch (Exception e) {
				FileUtil.deleteRecursively(path);
				database = SQLiteDatabase.openDatabase(path,
						null, SQLiteDatabase.CREATE_IF_NECESSARY
								| SQLiteDatabase.OPEN_READONLY);
				writableDbs.put(path, database);
			}
		}
		return database;
	}

	public synchronized static SQLiteDatabase openReadDb(String path) {
		SQLiteDatabase database;
		if (readDbs.containsKey(path)) {
			database = (SQLiteDatabase) readDbs.get(path);
		} else {
			try {
				database = SQLiteDatabase.openDatabase(path,
						null, SQLiteDatabase.CREATE_IF_NECESSARY
								| SQLiteDatabase.OPEN_READWRITE);
				readDbs.put(path, database);
			} catch (Exception e) {
				FileUtil.deleteRecursively(path);
				database = SQLiteDatabase.openDatabase(path,
						null, SQLiteDatabase.CREATE_IF_NECESSARY
								| SQLiteDatabase.OPEN_READWRITE);
				readDbs.put(path, database);
			}
		}
		return database;
	}
}
