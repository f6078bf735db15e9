/*
 * Persists RexNode objects in the rex_node table, identified by rex_proj_id together with
 * rex_node_nbr. The project id travels through the node's fileSize field: saveRexNode writes
 * fileSize into rex_proj_id, readRexNode sets fileSize from it, and deleteNode matches on it.
 * Saves look up the pair first, then insert or update and write the resulting row id back into the
 * node.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class TokenDao extends GamePrivateDbHelper {

	/**
	 * Needs every COLUMNS name in the cursor; is_valid reads as true only when it is 1, and
	 * rex_proj_id is read with getInt and placed in fileSize.
	 */
	private RexNode readRexNode(RexProj project, Cursor cursor) {
		long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
		boolean isValid = cursor.getInt(cursor.getColumnIndex("is_valid")) == 1;
		long lastModified = cursor.getLong(cursor
				.getColumnIndex("last_modified"));
		int ssid = cursor.getInt(cursor.getColumnIndex("rex_proj_id"));
		String guide = cursor.getString(cursor.getColumnIndex("rex_node_nbr"));
		String userId = cursor.getString(cursor.getColumnIndex("entry"));
		String version = cursor.getString(cursor.getColumnIndex("version"));

		RexNode node = new RexNode();
		node.setRowId(rowId);
		node.setValid(isValid);
		node.setLastModified(lastModified);
		node.setRexNodeNbr(guide);
		node.setEntry(userId);
		node.setVersion(version);
		node.setFileSize(ssid);

		return node;
	}

	private RexNode readNode(Cursor cursor) {
			return readRexNode(null, cursor);
		   }

	public int deleteByProjIds(ArrayList array)
  {
    SQLiteDatabase db = getDatabase();
    // Ids are joined with commas directly into the IN clause with no bind arguments, so a list of
    // 4 and 9 gives rex_proj_id in (4,9).
    String where = "rex_proj_id in (" + StringUtils2.join(array, ",") + ")";
    return db.delete("rex_node", where, null);
  }

	public Long saveRexNode(RexNode node) {
		SQLiteDatabase db = getDatabase();

		String where = "rex_proj_id = ? and rex_node_nbr = ?";
		String[] columns = { "_id" };
		// fileSize serves as the project key here; a node with fileSize 12 and number n1 matches
		// the row with rex_proj_id 12 and rex_node_nbr n1.
		long nodeTableSsid = node.getFileSize();
		String oprGuide = node.getRexNodeNbr();
		String[] params = { String.valueOf(nodeTableSsid), oprGuide };

		Cursor cursor = db.query("rex_node", columns, where, params, null,
				null, null);

		ContentValues cv = new ContentValues(11);
		cv.put("is_valid", node.isValid());
		cv.put("last_modified", node.getLastModified());
		cv.put("rex_proj_id", nodeTableSsid);
		cv.put("rex_node_nbr", node.getRexNodeNbr());
		cv.put("entry", node.getEntry());
		cv.put("version", node.getVersion());

		long rowId = -1L;
		if (cursor.getCount() == 0) {
			rowId = db.insert("rex_node", null, cv);
		} else {
			db.update("rex_node", cv, where, params);
			// Advance from before the first row so the existing row's _id can be read.
			cursor.moveToNext();
			rowId = cursor.getLong(cursor.getColumnIndex("_id"));
		}
		node.setRowId(rowId);

		closeCursor(cursor);
		return Long.valueOf(rowId);
	}

	public ArrayList getNodesByProject(RexProj project) {
		SQLiteDatabase db = getDatabase();

		// Invalid nodes are left out, and the project's row id is turned into text with toString,
		// so a null row id throws.
		String where = "is_valid = 1 and rex_proj_id = ?";
		String[] columns = COLUMNS;
		String[] params = { project.getRowId().toString() };

		Cursor cursor = db.query("rex_node", columns, where, params, null,
				null, null);

		ArrayList array = new ArrayList();
		while (cursor.moveToNext()) {
			array.add(readRexNode(project, cursor));
		}

		closeCursor(cursor);
		return array;
	}

	public RexNode findNode(long nodeSsid, String oprGuide) {
		SQLiteDatabase db = getDatabase();
		String where = "rex_proj_id = ? and rex_node_nbr = ?";
		String[] columns = COLUMNS;
		String[] params = { String.valueOf(nodeSsid), oprGuide };

		Cursor cursor = db.query("rex_node", columns, where, params, null,
				null, null);

		RexNode node = null;
		if (cursor.moveToNext()) {
			node = readNode(cursor);
		}

		closeCursor(cursor);
		return node;
	}

	public int deleteNode(RexNode node) {
		SQLiteDatabase db = getDatabase();
		String where = "rex_proj_id = ? and rex_node_nbr = ?";
		String[] params = { String.valueOf(node.getFileSize()),
				node.getRexNodeNbr() };
		return db.delete("rex_node", where, params);
	}

	/**
	 * A null where clause removes every row and returns the number removed.
	 */
	public int deleteAll() {
		SQLiteDatabase db = getDatabase();
		String where = null;
		String[] params = null;
		return db.delete("rex_node", where, params);
	}

	public static String[] COLUMNS = { "_id", "is_valid", "rex_proj_id",
			"last_modified", "rex_node_nbr", "entry", "version" };
}
