/*
 * Reads and writes rows of the rex_file table, each describing one path under a node, with the
 * pair rex_node_id and path acting as the lookup key. Saves are upserts: a query for an existing
 * _id with that pair decides between insert and update, and the row id found or created is
 * returned. saveAll runs the db-taking save for each item inside one transaction so a batch
 * commits or rolls back together, while the other methods use the helper's database directly.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;

public class LegacyDao extends GamePrivateDbHelper {
	/**
	 * The cursor must contain every name in COLUMNS, since each is looked up by name; state maps
	 * to valid only when it equals 1, so 0 or a null column both read as false.
	 */
	private RexFile readRexFile(Cursor cursor) {
		long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
		Long nodeId = cursor.getLong(cursor.getColumnIndex("rex_node_id"));
		String fileName = cursor.getString(cursor
				.getColumnIndex("rex_file_name"));
		String path = cursor.getString(cursor.getColumnIndex("path"));
		boolean isValid = cursor.getInt(cursor.getColumnIndex("state")) == 1;
		long lastModified = cursor.getLong(cursor
				.getColumnIndex("last_modified"));

		RexFile file = new RexFile();
		file.setRowId(rowId);
		file.setFileName(fileName);
		file.setPath(path);
		file.setValid(isValid);
		file.setLastModified(lastModified);
		file.setNodeId(nodeId);

		return file;
	}

	public int deleteByNodeId(long nodeId)
  {
    return getDatabase().delete("rex_file", "rex_node_id= ?", new String[] { String.valueOf(nodeId) });
  }

	/**
	 * Takes the database as an argument so saveAll can call it inside its transaction, and unlike
	 * the other overload it does not write the row id back into rexFile. Returns the insert's row
	 * id (-1 if the insert fails) or, for an existing row, the _id of the first matching row.
	 */
	public long saveRexFile(SQLiteDatabase db, RexFile rexFile) {
		long nodeId = rexFile.getNodeId();

		String where = "rex_node_id = ? and path = ?";
		String[] columns = { "_id" };
		String[] params = { String.valueOf(nodeId), rexFile.getPath() };

		Cursor cursor = db.query("rex_file", columns, where, params, null,
				null, null);

		ContentValues cv = new ContentValues(5);
		cv.put("rex_node_id", nodeId);
		cv.put("rex_file_name", rexFile.getFileName());
		cv.put("path", rexFile.getPath());
		cv.put("state", rexFile.isValid());
		cv.put("last_modified", rexFile.getLastModified());

		Long rowId = Long.valueOf(-1);
		if (cursor.getCount() == 0) {
			rowId = db.insert("rex_file", null, cv);
		} else {
			db.update("rex_file", cv, where, params);
			// The cursor starts before its first row, so it must be advanced before _id is read;
			// the count check guarantees a row exists here.
			cursor.moveToNext();
			rowId = cursor.getLong(cursor.getColumnIndex("_id"));
		}

		closeCursor(cursor);

		return rowId.longValue();
	}

	public Long saveRexFile(RexFile rexFile) {
		SQLiteDatabase db = getDatabase();
		long nodeId = rexFile.getNodeId();

		String where = "rex_node_id = ? and path = ?";
		String[] columns = { "_id" };
		String[] params = { String.valueOf(nodeId), rexFile.getPath() };

		Cursor cursor = db.query("rex_file", columns, where, params, null,
				null, null);

		ContentValues cv = new ContentValues(5);
		cv.put("rex_node_id", nodeId);
		cv.put("rex_file_name", rexFile.getFileName());
		cv.put("path", rexFile.getPath());
		cv.put("state", rexFile.isValid());
		cv.put("last_modified", rexFile.getLastModified());

		Long rowId = Long.valueOf(-1);
		if (cursor.getCount() == 0) {
			rowId = db.insert("rex_file", null, cv);
		} else {
			db.update("rex_file", cv, where, params);
			cursor.moveToNext();
			rowId = cursor.getLong(cursor.getColumnIndex("_id"));
		}
		// Writing the id back keeps the caller's object tied to the stored row, whether it was
		// just inserted or already existed.
		rexFile.setRowId(rowId);

		closeCursor(cursor);
		return rowId;
	}

	public ArrayList getPendingFiles(RexNode node) {
		SQLiteDatabase db = getDatabase();
		// Only rows saved with state 1, that is as valid, count as pending for the node's row id.
		String where = "rex_node_id = ? and state = 1 ";
		String[] columns = COLUMNS;
		String[] params = { String.valueOf(node.getRowId()) };

		Cursor cursor = db.query("rex_file", columns, where, params, null,
				null, null);

		ArrayList array = new ArrayList();
		while (cursor.moveToNext()) {
			array.add(readRexFile(cursor));
		}

		closeCursor(cursor);
		return array;
	}

	public RexFile findFile(long nodeId, String path) {
		SQLiteDatabase db = getDatabase();
		String where = "rex_node_id = ? and path = ?";
		String[] columns = COLUMNS;
		String[] params = { String.valueOf(nodeId), path };

		Cursor cursor = db.query("rex_file", columns, where, params, null,
				null, null);

		RexFile file = null;
		// Returns only the first match, or null when no row has that node id and path.
		if (cursor.moveToNext()) {
			file = readRexFile(cursor);
		}

		closeCursor(cursor);
		return file;
	}

	public void saveAll(ArrayList array) {
		SQLiteDatabase db = getDatabase();
		db.beginTransaction();
		try {
			Iterator iterator = array.iterator();
			while (iterator.hasNext()) {
				RexFile file = (RexFile) iterator.next();
				saveRexFile(db, file);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Ids are joined with commas straight into the IN clause with no bind arguments, so a list of
	 * 3 and 5 gives rex_node_id in (3,5).
	 */
	public int deleteByNodeIds(ArrayList array) {
		SQLiteDatabase db = getDatabase();
		String where = "rex_node_id in ("
				+ StringUtils2.join(array, ",") + ")";
		return db.delete("rex_file", where, null);
	}

	public int deleteFile(RexFile file) {
		System.out.println("rex file =" + file);
		SQLiteDatabase db = getDatabase();
		String where = "rex_node_id = ? and path = ?";
		String[] params = { String.valueOf(file.getNodeId()), file.getPath() };
		return db.delete("rex_file", where, params);
	}

	/**
	 * A null where clause makes delete remove every row and return how many were removed.
	 */
	public int deleteAll() {
		SQLiteDatabase db = getDatabase();
		String where = null;
		String[] params = null;
		return db.delete("rex_file", where, params);
	}

	public static String[] COLUMNS = { "_id", "rex_node_id", "rex_file_name",
			"path", "state", "last_modified" };
}
