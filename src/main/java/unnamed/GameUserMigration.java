/*
 * Copies game account history out of a legacy database file into GameUserHistoryDao, and registers
 * each copied row's bound ID with UcidDao. Rows are read from the legacy game account table.
 * Version 1 files are accepted only at index 1 and are read whole; version 2 files are filtered to
 * one game ID; any other version is refused. Usernames already in the new history, compared
 * without case, are skipped.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;

public class GameUserMigration extends DbFileMigrator {
	/*
	 * 老版本数据库只考虑DbVersion 1/2两种情况下的迁移
	 */
	private static final String[] LEGACY_COLUMNS = new String[] {
			"",
			"username",
			"password",
			"lastlogin",
			"autologin",
			"bindeducid",
	};
	
	private static final String[] COLUMNS_V2 = new String[] {
		"",
		"username",
		"password",
		"lastlogin",
		"autologin",
		"bindeducid",
		"updatepwdflag",
		"gameid",
	};
	
	/**
	 * Case-insensitive, so a stored Abc blocks a legacy ABC.
	 */
	private boolean containsUsername(ArrayList histories, String username) {
		for (int i = 0; i < histories.size(); i++) {
			GameUserHistory one = (GameUserHistory) histories.get(i);
			if (one.getAccount().equalsIgnoreCase(username))
				return true;
		}

		return false;
	}
	
	public GameUserMigration(Context context) {
        super("ucgamesdkgameaccount", context);
    }
	
	@Override
	public boolean migrate(int targetDir) {
		if(!fileExists(targetDir)) {
			return false;
		}
		
		GameUserHistoryDao gameUserHisotryDao = DaoFactory.createGameUserHistoryDao();
		UcidDao idHistoryDao = DaoFactory.createPlatformIdDao();
		// The existing history is read once, before the loop, and rows are checked only against
		// this list.
		ArrayList records = gameUserHisotryDao.listHistory();
		boolean result = false;
		Cursor c = null;
        try {
            SQLiteDatabase otherDb = openDatabase(targetDir);
            if (otherDb != null) {
                SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
                builder.setTables("ucgamesdkgameaacount");
                // A version 1 file at index 0, or any version besides 1 and 2, returns false;
                // finally still runs.
                if(otherDb.getVersion()==1 && targetDir==1)//老表
                	c = builder.query(otherDb, LEGACY_COLUMNS, null, null, null, null, null);
                else if(otherDb.getVersion()==2)
                	c = builder.query(otherDb, COLUMNS_V2, 
                			"gameid="+GlobalState.config.getWidth(), null, null, null, null);
                else{
                	return false;
                }

                while (c.moveToNext()) {
                	GameUserHistory history;
                	String username = c.getString(c.getColumnIndex("username"));
                	if(!containsUsername(records, username)) {
                		history = new GameUserHistory();
                        history.setAccount(username);

                        String password = c.getString(c.getColumnIndex("password"));
                        if(password==null){
							password = "";
						}
                        /*
						 * 版本1的老库中解密出密码，转换成新的格式
						 */
						if (otherDb.getVersion() == 1) {
							// Version 2 passwords skip this step and are saved as read.
							password = Base64Util.encode(SecurityUtil.encryptToBytes(SecurityUtil.xorDecode(password, "")));
						}
						history.setPassword(password);
						history.setLastLoginTime(c.getLong(c.getColumnIndex("lastlogin")));

						/*
						 * 此用户在此游戏下绑定的账号ID
						 */
						String boundId = c.getString(c.getColumnIndex("bindeducid"));
						history.setBoundPlatformId(boundId);

						/*
						 * 保存到游戏账号历史库中
						 */
						gameUserHisotryDao.saveHistory(history);

						UcidHistory idHistory = new UcidHistory();
						idHistory.setAccount(boundId);
						idHistory.setPassword(null);
						// The ID record carries no password and a zero last login; only the
						// account and the hasPassword flag below reach updateRandomPassword.
						idHistory.setLastLoginTime(0L);
						/*
						 * 版本2中 updatepwdflag 大于0 的记录视为没有密码
						 */
						boolean hasPassword = true;
						// Version 1 rows have no such column and always pass true.
						if(otherDb.getVersion()==2
								&& c.getInt(c.getColumnIndex("updatepwdflag"))>0){
							hasPassword = false;
                		}
                        idHistoryDao.updateRandomPassword(idHistory, hasPassword);
                	}
                }

                // True only when the file opened and every row was walked without an exception; a
                // null database leaves it false.
                result = true;
            }

        } catch (Exception e) {
            SdkLogger.logErrorMessage("MigrationGameUser", "DbMigrate", "DB operation problem",
                    "迁移游戏老账号操作异常");
            e.printStackTrace();
            // An exception anywhere in the loop is logged and reported as false.
            return false;
        } finally {
            if (c != null) 
            	c.close();
        }
		
		return result;
	}
}
