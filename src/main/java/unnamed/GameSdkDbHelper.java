/*
 * Declares two tables for a second database: ucid_history, with a random-password flag, and
 * cmccauthinfo, with mobile number and several text values. It hands them to BaseDbHelper with a
 * file name and the fixed /ucgamesdk/db directory, which, unlike the private database, does not
 * depend on config.
 */
package unnamed;

import java.util.ArrayList;

public class GameSdkDbHelper extends BaseDbHelper {

	public static byte encryptionKey[] = new byte[0];
	private static final ArrayList tables = new ArrayList();
	static {
		tables.add(new TableSchema("CREATE TABLE ucid_history (_id INTEGER PRIMARY KEY, account TEXT, password TEXT, last_login_time INTEGER, is_random_password INTEGER );", "DROP TABLE IF EXISTS ucid_history;", 0, -1));
		tables.add(new TableSchema("CREATE TABLE cmccauthinfo (_id INTEGER PRIMARY KEY, lastupdate INTEGER,mobilenum TEXT,kvalue TEXT,uvalue TEXT,imsi TEXT,referurl TEXT,downurl TEXT,delaydown INTEGER,delaylogin INTEGER,lvalue TEXT);", "DROP TABLE IF EXISTS cmccauthinfo", 0, -1));
	}

	public GameSdkDbHelper() {
		super("GameSdkDb", tables, 1, "ucgame_sdk.db", "/ucgamesdk/db",
				encryptionKey);
	}

}
