package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the SDK's DAOs. The database is made from its table schemas and kept in the app's own
 * databases; when the SD card is writable and the helper allows it, a backup copy lives under the
 * card's dirPath and the records are written to both. A db argument of 0 names the backup copy,
 * any other value the main database.
 */
public class BaseDbHelper {
	private static final HashMap openHelpers = new HashMap(2);
	private static final HashMap backupDbs = new HashMap(2);
	private final String logTag;
	private final ArrayList tables;
	private final int version;
	private final String dbName;
	private final String dirPath;
	private final byte[] lock;
	private final boolean sdEnabled;

	public BaseDbHelper(String logTag, ArrayList tables, int version, String dbName, String dirPath, byte[] lock) {
		this(logTag, tables, version, dbName, dirPath, lock, true);
	}

	public BaseDbHelper(String logTag, ArrayList tables, int version, String dbName, String dirPath, byte[] lock,
			boolean sdEnabled) {
		this.logTag = logTag;
		this.tables = tables;
		this.version = version;
		this.dbName = dbName;
		this.dirPath = dirPath;
		this.lock = lock;
		this.sdEnabled = sdEnabled;
	}

	private void createTables(SQLiteDatabase db) {
		for (int i = 0; i < tables.size(); i++) {
			TableSchema table = (TableSchema) tables.get(i);
			if (table.inVersion(version)) {
				db.execSQL(table.createSql);
			}
		}
	}

	private void recreateTables(SQLiteDatabase db) {
		SdkLogger.logMessage(logTag, "upgrade", "数据库从版本" + db.getVersion() + "升级到" + version);
		for (int i = 0; i < tables.size(); i++) {
			db.execSQL(((TableSchema) tables.get(i)).dropSql);
		}
		createTables(db);
	}

	/** The main database, in the app's own databases. */
	protected SQLiteDatabase getDatabase() {
		Context context = GlobalState.appContext;
		String path = context.getDatabasePath(dbName).getAbsolutePath();
		synchronized (openHelpers) {
			SQLiteOpenHelper helper = (SQLiteOpenHelper) openHelpers.get(path);
			if (helper == null) {
				helper = new SQLiteOpenHelper(context, dbName, null, version) {
					@Override
					public void onCreate(SQLiteDatabase db) {
						createTables(db);
					}

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
						recreateTables(db);
					}
				};
				openHelpers.put(path, helper);
			}
			return helper.getWritableDatabase();
		}
	}

	/** True when this database keeps a backup copy on a writable SD card. */
	public boolean isSdCardEnabled() {
		File root = Environment.getExternalStorageDirectory();
		return sdEnabled && root != null && root.canWrite();
	}

	/** The backup copy on the SD card, or the main database when there is none. */
	protected SQLiteDatabase getBackupDatabase() {
		if (!isSdCardEnabled()) {
			return getDatabase();
		}
		File dir = new File(Environment.getExternalStorageDirectory(), dirPath);
		String path = new File(dir, dbName).getAbsolutePath();
		synchronized (backupDbs) {
			SQLiteDatabase db = (SQLiteDatabase) backupDbs.get(path);
			if (db == null || !db.isOpen()) {
				dir.mkdirs();
				db = SQLiteDatabase.openOrCreateDatabase(path, null);
				if (db.getVersion() == 0) {
					createTables(db);
				} else if (db.getVersion() < version) {
					recreateTables(db);
				}
				db.setVersion(version);
				backupDbs.put(path, db);
			}
			return db;
		}
	}

	private SQLiteDatabase database(int db) {
		return db == 0 ? getBackupDatabase() : getDatabase();
	}

	protected void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	protected boolean insertRecord(ContentValues values, String table, int db) {
		synchronized (lock) {
			try {
				return database(db).insert(table, null, values) != -1;
			} catch (Exception e) {
				SdkLogger.logErrorWithException(logTag, "insert", "DB operation problem", "插入操作异常@" + table, e);
				return false;
			}
		}
	}

	protected int updateRecords(ContentValues values, String where, String table, int db) {
		synchronized (lock) {
			try {
				return database(db).update(table, values, where, null);
			} catch (Exception e) {
				SdkLogger.logErrorWithException(logTag, "update", "DB operation problem", "更新操作异常@" + table, e);
				return 0;
			}
		}
	}

	/** Updates the main database and the backup copy; returns the rows changed in the main one. */
	protected int updateRecords(ContentValues values, String where, String table) {
		if (isSdCardEnabled()) {
			updateRecords(values, where, table, 0);
		}
		return updateRecords(values, where, table, 1);
	}

	/** Deletes from the main database and the backup copy; returns the rows deleted in the main one. */
	protected int deleteRecords(String where, String table) {
		synchronized (lock) {
			try {
				if (isSdCardEnabled()) {
					getBackupDatabase().delete(table, where, null);
				}
				return getDatabase().delete(table, where, null);
			} catch (Exception e) {
				SdkLogger.logErrorWithException(logTag, "delete", "DB operation problem", "删除操作异常@" + table, e);
				return 0;
			}
		}
	}

	/** Writes the row into the main database and the backup copy, replacing a row with its key. */
	protected void replaceRecord(ContentValues values, String table) {
		synchronized (lock) {
			try {
				if (isSdCardEnabled()) {
					getBackupDatabase().replace(table, null, values);
				}
				getDatabase().replace(table, null, values);
			} catch (Exception e) {
				SdkLogger.logErrorWithException(logTag, "replace", "DB operation problem", "替换操作异常@" + table, e);
			}
		}
	}
}
