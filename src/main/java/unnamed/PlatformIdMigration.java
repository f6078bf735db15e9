/*
 * Copies user records from a legacy database file's user table into UcidDao, skipping usernames
 * the new store already holds, compared without case. Each copied row keeps its last login time,
 * gets its xor-decoded password and is marked as not having a random password. Unlike the game
 * account migration, the file's version is not checked.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;

public class PlatformIdMigration extends DbFileMigrator {
    public static final String[] COLUMNS = new String[] {
    	"",
        "username",
        "password",
        "lastlogin",
    };

    public PlatformIdMigration(Context context) {
        super("", context);
    }

    /**
     * Case-insensitive: a stored Abc blocks a legacy ABC.
     */
    private boolean containsUsername(ArrayList histories, String username) {
        for (int i = 0; i < histories.size(); i++) {
            UcidHistory one = (UcidHistory) histories.get(i);
            if (one.getAccount().equalsIgnoreCase(username))
                return true;
        }

        return false;
    }

    @Override
    public boolean migrate(int targetDir) {
        if (!fileExists(targetDir)) {
            return false;
        }
        
        /*
		 * 获取公用库插入数据的引用类
		 */
		UcidDao dao = DaoFactory.createPlatformIdDao();
		/*
		 * 获取公用库所有的记录信息
		 */
        ArrayList records = dao.getAllRecords();
        boolean result = false;
        Cursor c = null;
        try {
            SQLiteDatabase otherDb = openDatabase(targetDir);
            if (otherDb != null) {

                SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
                builder.setTables("ucgamesdktableuser");

                // With no selection, every row of the legacy table is visited.
                c = builder.query(otherDb, COLUMNS, null, null, null, null, null);

                while (c.moveToNext()) {
                	UcidHistory idHistory;
                    String username = c.getString(c.getColumnIndex("username"));
                    if (!containsUsername(records, username)) {
                    	idHistory = new UcidHistory();
                    	idHistory.setAccount(username);

                        String password = c.getString(c.getColumnIndex("password"));
                        // A null password is treated as empty before decoding.
                        if(password==null){
							password = "";
						}
                        /*
						 * 解密老库中的密码
						 */
                        idHistory.setPassword(SecurityUtil.xorDecode(password, ""));
                        idHistory.setLastLoginTime(c.getLong(c.getColumnIndex("lastlogin")));
                        idHistory.setRandomPassword(false);
                        /*
                         * 把老库的内容插到公用库
                         */
                		dao.insertRecord(idHistory);
                    }
                }

                // True only when the file opened and all rows were walked; a null database leaves
                // it false, and an exception returns false after logging.
                result = true;
            }

        } catch (Exception e) {
            SdkLogger.logErrorMessage("MigrationUcid", "DbMigrate", "DB operation problem",
                    "迁移UCID操作异常");
            e.printStackTrace();
            return false;
        } finally {
            if (c != null) c.close();
        }

        return result;
    }
}
