/*
 * Manages account history rows in ucid_history, turning UcidHistory objects into column values and
 * back again when reading. Passwords are stored as Base64 text of SecurityUtil.encryptToBytes
 * output and are read back through Base64 decoding and SecurityUtil.decodeWithTableB. On reads an
 * int db argument picks the store, 0 for the backup database and any other value for the main one,
 * and the overloads without it pass 1. Writes aimed at one account build their condition from the
 * escaped account and return 0 without touching the database when the account is null or empty.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;

public class UcidDao extends GameSdkDbHelper {
	/**
	 * Columns fetched by getRecords; the row loop in doQueryRecords looks each one up by name, so
	 * all four must be present.
	 */
	private static String[] DEFAULT_COLUMNS = new String[] { "account",
			"password", "last_login_time", "is_random_password" };

	// 更新记录并设置是否为随机密码
	public int updateRandomPassword(UcidHistory record, boolean isPassRandom) {
		String accountCondition = record.getAccount();
		if (accountCondition == null || accountCondition.length() == 0)
			return 0;
		ContentValues cv = toContentValues(record);
		// The argument overrides the flag that toContentValues already copied from the record.
		if (isPassRandom) {
			cv.put("is_random_password", 1);
		} else {
			cv.put("is_random_password", 0);
		}
		// sqlEscapeString wraps the account in single quotes and doubles any quote inside it, so
		// o'k becomes 'o''k' in the condition.
		return updateRecords(cv,
				"account=" + DatabaseUtils.sqlEscapeString(record.getAccount()),
				"ucid_history");
	}

	public ArrayList getRecords(int db) {
		// Ordering by last_login_time DESC puts the most recent login first.
		return doQueryRecords(UcidDao.DEFAULT_COLUMNS, "last_login_time DESC",
				db);
	}

	public boolean insertRecord(UcidHistory record) {
		return insertRecord(record, 1);
	}

	public boolean insertRecord(UcidHistory record, int db) {
		ContentValues cv = toContentValues(record);
		return insertRecord(cv, "ucid_history", db);
	}

	public int updateRecord(UcidHistory record, int db) {
		String accountCondition = record.getAccount();
		if (accountCondition == null || accountCondition.length() == 0)
			return 0;
		ContentValues cv = toContentValues(record);
		return updateRecords(cv,
				"account=" + DatabaseUtils.sqlEscapeString(record.getAccount()),
				"ucid_history", db);
	}

	public void replaceRecord(UcidHistory record) {
		ContentValues cv = toContentValues(record);
		if (record.isRandomPassword()) {
			cv.put("is_random_password", 1);
		} else {
			cv.put("is_random_password", 0);
		}
		replaceRecord(cv, "ucid_history");
	}

	public int updateRecord(UcidHistory record) {
		return updateRecord(record, 1);
	}

	public int deleteRecord(UcidHistory record) {
		String accountCondition = record.getAccount();
		if (accountCondition == null || accountCondition.length() == 0)
			return 0;
		return deleteRecords(
				"account=" + DatabaseUtils.sqlEscapeString(record.getAccount()),
				"ucid_history");
	}

	public ArrayList getAllRecords() {
		return getRecords(1);
	}

	private ArrayList doQueryRecords(String[] columns, String orderBy, int db) {
		return doQueryRecords(columns, null, orderBy, db);
	}

	private ContentValues toContentValues(UcidHistory record) {

		ContentValues cv = new ContentValues();
		// An empty account is left out of the values, so an update keeps the stored account. An
		// empty password is stored as an empty string without encryption, and a login time of zero
		// or less is stored as 0.
		if (record.getAccount() != null && record.getAccount().length() > 0)
			cv.put("account", record.getAccount());
		if (record.getPassword() != null && record.getPassword().length() > 0) {
			String st = Base64Util
					.encode(SecurityUtil.encryptToBytes(record.getPassword()));
			cv.put("password", st);
		} else {
			cv.put("password", "");
		}
		if (record.getLastLoginTime() > 0) {
			cv.put("last_login_time", record.getLastLoginTime());
		} else {
			cv.put("last_login_time", 0);
		}
		cv.put("is_random_password", record.isRandomPassword() ? 1 : 0);
		return cv;
	}

	private ArrayList doQueryRecords(String[] columns, String selection,
			String orderBy, int db) {
		// Queries lock on the shared encryptionKey object, so they never run at the same time as
		// other code that synchronizes on it.
		synchronized (GameSdkDbHelper.encryptionKey) {
			ArrayList array = new ArrayList();
			SQLiteQueryBuilder builder = null;
			SQLiteDatabase sdb = null;
			Cursor cursor = null;
			try {
				if (db == 0)
					sdb = getBackupDatabase();
				else
					sdb = getDatabase();
				builder = new SQLiteQueryBuilder();
				builder.setTables("ucid_history");
				cursor = builder.query(sdb, columns, selection, null, null,
						null, orderBy);
				while (cursor.moveToNext()) {
					UcidHistory record = new UcidHistory();
					record.setAccount(cursor.getString(cursor
							.getColumnIndex("account")));
					String encryptPass = cursor.getString(cursor
							.getColumnIndex("password"));
					// A null or empty stored password becomes an empty string without any
					// decoding.
					if ((encryptPass != null) && (encryptPass.length() > 0)) {
						String plainPass = SecurityUtil
								.decodeWithTableB(Base64Util
										.decode(encryptPass));
						record.setPassword(plainPass);
					} else {
						record.setPassword("");
					}
					record.setLastLoginTime(cursor.getLong(cursor
							.getColumnIndex("last_login_time")));
					boolean isPassRandom = false;
					if (cursor.getInt(cursor
							.getColumnIndex("is_random_password")) == 1)
						isPassRandom = true;
					record.setRandomPassword(isPassRandom);
					array.add(record);
				}
				return array;
			} catch (Exception e) {
				SdkLogger.logErrorMessage("UcidDao", "query",
						"DB operation problem", "查询操作异常@UcidDao");
				e.printStackTrace();
				return array;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}

}
