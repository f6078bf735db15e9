/*
 * Data access for the login record table named in DbConstants, kept in two databases chosen by
 * targetDir: 0 goes through the direct readable and writable handles, and any other value through
 * the regular ones. Rows map to DownloadInfo2: the username goes in URL, the xor-decoded password
 * in localPath, autologin in size and lastlogin in timestamp. Public methods build ContentValues
 * and pass them to private helpers, which catch and log database errors and report them as 0,
 * false or a shorter list.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;

public class LoginRecordDao extends DbBaseDao {
    public LoginRecordDao () {
        super(
                DbConstants.ucidKey,
                DbConstants.dbDir,
                DbConstants.dbName,
                DbConstants.dbVersion,
                DbConstants.userTable,
                DbConstants.createUserTableSql,
                true,
                DbConstants.dropUserTableSql);
    }

    private int updateRecords(String pattern, ContentValues c, int targetDir) {
        int result = 0;
        ContentValues vals = null;
        if (c != null) {
            // Works on a copy so the caller's values are not changed; a null map becomes an empty
            // one.
            vals = new ContentValues(c);
        } else {
            vals = new ContentValues();
        }
        try {
            SQLiteDatabase db;

            if (targetDir == 0) {
                db = getWritableDbDirect();
            } else {
                db = getWritableDb();
            }

            // An empty username updates every row in the table; a null one throws inside the try
            // and comes back as 0.
            if (pattern.length() > 0) {
                result = db.update(tableName, vals, "username=?", new String[] {pattern});
            } else {
                result = db.update(tableName, vals, null, null);
            }

            SdkLogger.logMessage("", "update", "update records @" + pattern + ","
                    + "records count:" + result);

        } catch (Exception e) {
            SdkLogger.logErrorWithException("", "update", "DB operation problem",
                    "更新操作异常", e);
            e.printStackTrace();
        }

        return result;
    }

    private ArrayList queryRecords(String[] cols, String orderClause, int targetDir) {
        Cursor c = null;
        ArrayList results = new ArrayList();
        try {
            SQLiteDatabase db;
            if (targetDir == 0) {
                db = getReadableDbDirect();
            } else {
                db = getReadableDb();
            }
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(tableName);

            // With no selection, all rows of the table come back in orderClause order.
            c = builder.query(db, cols, null, null, null, null, orderClause);

            while (c.moveToNext()) {
                DownloadInfo2 t = new DownloadInfo2();
                t.setSize(c.getInt(c.getColumnIndex("autologin")));
                t.setTimestamp(c.getInt(c.getColumnIndex("lastlogin")));
                String encodePass = c.getString(c.getColumnIndex("password"));
                // A null stored password is treated as empty before decoding.
                if (encodePass == null) {
                    encodePass = "";
                }
                t.setLocalPath(SecurityUtil.xorDecode(encodePass, ""));
                t.setKind(c.getInt(c.getColumnIndex("")));
                t.setUrl(c.getString(c.getColumnIndex("username")));
                // Reads lastlogin again as a long; this value is the one the record keeps.
                t.setTimestamp(c.getLong(c.getColumnIndex("lastlogin")));
                results.add(t);
            }
        } catch (Exception e) {
            SdkLogger.logErrorWithException("", "query", "DB operation problem",
                    "查询操作异常", e);
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }

        return results;
    }

    private boolean insertRecord(ContentValues c, int targetDir) {
        ContentValues vals = null;
        if (c != null) {
            vals = new ContentValues(c);
        } else {
            vals = new ContentValues();
        }

        // Checked before the database is opened; a null map, or one without a username, throws
        // IllegalArgumentException to the caller, unlike database errors, which are caught.
        if (!vals.containsKey("username")) {
            throw new IllegalArgumentException("null contents to insert exception :" + c);
        }

        boolean result = false;
        long len = 0;
        try {
            SQLiteDatabase db;

            if (targetDir == 0) {
                db = getWritableDbDirect();
            } else {
                db = getWritableDb();
            }

            len = db.insert(tableName, null, vals);
            // Set once insert returns without throwing; an exception leaves it false.
            result = true;

            SdkLogger.logMessage("", "insert", "insert tables @" + len + "," + "new records");

        } catch (Exception e) {
            SdkLogger.logErrorWithException("", "insert", "DB operation problem",
                    "插入操作异常", e);
            e.printStackTrace();
        }
        return result;
    }

    private int deleteByUsername(String pattern) {
        int result = 0;
        try {
            SQLiteDatabase db;
            String where = "username=?";
            // Always uses the regular database, never the direct one; the username is bound as an
            // argument, so only exact matches are removed.
            db = getWritableDb();
            result = db.delete(tableName, where, new String[] {pattern});

            SdkLogger.logMessage("", "delete", "delete records @" + pattern + "," + "records count:"
                    + result);

        } catch (Exception e) {
            SdkLogger.logErrorWithException("", "delete", "DB operation problem",
                    "删除操作异常", e);
            e.printStackTrace();
        }

        return result;
    }

    public ArrayList listByLastLogin(int targetDir) {
        return queryRecords(DbConstants.userColumns, "lastlogin DESC", targetDir);
    }

    public boolean removeUser(String pattern) {
        // True only when at least one row was deleted.
        return (deleteByUsername(pattern) > 0);
    }

    public boolean saveAccount(DownloadInfo2 t) {
        // Always targets database 1; modifyAccount does the same for updates.
        return insertAccount(t, 1);
    }

    public boolean insertAccount(DownloadInfo2 t, int targetDir) {
        ContentValues c = new ContentValues();
        c.put("username", t.getUrl());
        // Requires a non-null local path; an empty one is stored as an empty password.
        if (t.getLocalPath().length() > 0) {
            c.put("password", SecurityUtil.xorEncode(t.getLocalPath(), ""));
        } else {
            c.put("password", "");
        }
        c.put("autologin", t.getSize());
        c.put("lastlogin", t.getTimestamp());
        return insertRecord(c, targetDir);
    }

    public boolean modifyAccount(DownloadInfo2 t) {
        return updateAccount(t, 1);
    }


    public boolean updateAccount(DownloadInfo2 t, int targetDir) {
        ContentValues c = new ContentValues();
        c.put("lastlogin", t.getTimestamp());
        // An empty or null password is left out, so the stored one is kept; last login and
        // autologin are always overwritten.
        if (t.getLocalPath() != null && t.getLocalPath().length() > 0) {
            c.put("password", SecurityUtil.xorEncode(t.getLocalPath(), ""));
        }
        c.put("autologin", t.getSize());

        int result = updateRecords(
                t.getUrl(), c, targetDir);
        // True when at least one row with that username changed.
        return result > 0;
    }

    public ArrayList createTables() {
        // Returns the same list as listByLastLogin(1).
        return listByLastLogin(1);
    }
}
