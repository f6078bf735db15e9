/*
 * Reads and writes the gameuser_history table through the base helper's database and record
 * methods, mapping each row to a GameUserHistory. Passwords go in as Base64 of
 * SecurityUtil.encryptToBytes and come out through Base64 decoding and
 * SecurityUtil.decodeWithTableB. Updates and deletes match on account, and listHistory returns
 * rows with the newest login first.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;

public class GameUserHistoryDao extends GamePrivateDbHelper {
	
    private static String[] COLUMNS = {
        "account",
        "password",
        "last_login_time",
        "binded_ucid"
    };
    
	private ArrayList queryHistory(String[] cols, String orderClause) {
		Cursor c = null;
		ArrayList results = new ArrayList();
		try {
			SQLiteDatabase db = getDatabase();
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("gameuser_history");

			// With no selection, every row is read, in orderClause order.
			c = builder.query(db, cols, null, null, null, null, orderClause);

			while (c.moveToNext()) {
				GameUserHistory t = new GameUserHistory();
				t.setAccount(c.getString(c.getColumnIndex("account")));
				
				String password = c.getString(c.getColumnIndex("password"));
				// An empty or null stored password yields "" instead of being decoded.
				if(password!=null && password.length()>0) {
					t.setPassword(SecurityUtil.decodeWithTableB(Base64Util.decode(password)));
				}else{
					t.setPassword("");
				}
				
				t.setLastLoginTime(c.getLong(c.getColumnIndex("last_login_time")));
				t.setBoundPlatformId(c.getString(c.getColumnIndex("binded_ucid")));
				
				results.add(t);
				SdkLogger.logMessage("GameUserHistoryDao", "query", t.getAccount() + ":" + t.getLastLoginTime());
			}
		} catch (Exception e) {
			// Any failure is logged and the rows read so far are still returned; the cursor is
			// closed in finally either way.
			SdkLogger.logErrorWithException("GameUserHistoryDao", "query", "DB operation problem",
					"查询操作异常", e);
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return results;
	}
	
	private ContentValues toContentValues(GameUserHistory history) {
		ContentValues c = new ContentValues();
		// A blank account, a zero last login and a blank bound ID are left out, so an update keeps
		// those stored columns; the password is always written, so an update with no password
		// clears it.
		if(history.getAccount()!=null && history.getAccount().length()>0)
			c.put("account", history.getAccount());
		
		/*
		 * 需要对password进行加密存储
		 */
		if(history.getPassword()!=null && history.getPassword().length()>0)
			c.put("password", Base64Util.encode(SecurityUtil.encryptToBytes(history.getPassword())));
		else
			c.put("password", "");
		
		if(history.getLastLoginTime()>0)
			c.put("last_login_time", history.getLastLoginTime());
		
		if(history.getBoundPlatformId()!=null && history.getBoundPlatformId().length()>0)
			c.put("binded_ucid", history.getBoundPlatformId());
		
		return c;
	}
	
	public boolean saveHistory(GameUserHistory history) {
        return insertRecord(toContentValues(history), "gameuser_history", 1);
    }
	
	public int updateHistory(GameUserHistory history) {
		String account = history.getAccount();
		// Without an account there is no row to match, so nothing is written and 0 is returned;
		// deleteHistory does the same.
		if(account==null || account.length()==0){
			return 0;
		}
		
		// sqlEscapeString quotes the account and doubles any inner quotes, so a'b becomes 'a''b'
		// in the clause.
		return updateRecords(toContentValues(history), "account=" + DatabaseUtils.sqlEscapeString(history.getAccount()), "gameuser_history");
    }
	
	public int deleteHistory(GameUserHistory history) {
		if(history.getAccount()==null || history.getAccount().length()==0){
			return 0;
		}
		
		return deleteRecords("account=" + DatabaseUtils.sqlEscapeString(history.getAccount()), "gameuser_history");
    }

	public ArrayList listHistory() {
		return queryHistory(COLUMNS, "last_login_time DESC");
	}

}
