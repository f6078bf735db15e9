/*
 * Declares the schema of a private database: the rex_proj, rex_node, rex_node_task and rex_file
 * tables plus gameuser_history, each as a create statement with a matching drop statement. The
 * list is built once in the static block and shared by every instance. RexProjDao extends this
 * class to work on rex_proj.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

public class GamePrivateDbHelper extends BaseDbHelper {

	public static byte encryptionKey[] = new byte[0];
	private static final ArrayList tables = new ArrayList();
	static {
		tables.add(new TableSchema("CREATE TABLE rex_node_task (_id INTEGER PRIMARY KEY, rex_proj_id INTEGER, rex_node_nbr TEXT, entry TEXT, new_ver TEXT, is_valid INTEGER, down_path TEXT, oper TEXT );", "DROP TABLE IF EXISTS rex_node_task;", 0, -1));
		tables.add(new TableSchema("CREATE TABLE rex_file (_id INTEGER PRIMARY KEY, rex_node_id INTEGER, rex_file_name TEXT, path TEXT, last_modified INTEGER, state INTEGER );", "DROP TABLE IF EXISTS rex_file;", 0, -1));
		tables.add(new TableSchema("CREATE TABLE rex_node (_id INTEGER PRIMARY KEY, is_valid INTEGER, last_modified INTEGER, rex_proj_id INTEGER, rex_node_nbr TEXT, entry TEXT, version TEXT );", "DROP TABLE IF EXISTS rex_node;", 0, -1));
		tables.add(new TableSchema("CREATE TABLE rex_proj (_id INTEGER PRIMARY KEY, rex_proj_nbr TEXT, using_sd INTEGER, is_valid INTEGER, state INTEGER, last_modified INTEGER);", "DROP TABLE IF EXISTS rex_proj;", 0, -1));
		tables.add(new TableSchema("CREATE TABLE gameuser_history (_id INTEGER PRIMARY KEY, account TEXT, password TEXT, last_login_time INTEGER, binded_ucid TEXT );", "DROP TABLE IF EXISTS gameuser_history", 0, -1));
	}

	public GamePrivateDbHelper() {
		// The directory is /ucgamesdk/db/, then GlobalState.config.getWidth(), then a separator,
		// so each distinct value gets its own folder. GlobalState.config must be set before
		// construction, or this throws a NullPointerException.
		super("GamePrivateDb", tables, 2, "ucgame_private.db", (new StringBuilder("/ucgamesdk/db/"))
				.append(GlobalState.config.getWidth()).append(File.separator).toString(), encryptionKey, false);
	}
}
