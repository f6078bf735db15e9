/*
 * Stores RexFileEntry objects as rows of rex_node_Task, one row per pair of rex_node_nbr and
 * rex_proj_id. Columns map to entry fields under different names, and readTask and saveTask apply
 * the same mapping in opposite directions, so an entry that is saved and read back carries the
 * same values. getTasksByProject selects by the project's row id, which is the value saveTask
 * writes from the entry's lastModified.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class PreferenceDao extends GamePrivateDbHelper {
	/**
	 * Mapping used here: rex_proj_id to lastModified, oper to path, down_path to version, new_ver
	 * to remark, rex_node_nbr to name and entry to downUrl; is_valid reads as true only when it is
	 * 1.
	 */
	private RexFileEntry readTask(Cursor cursor) {
		long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
		Long lastModified = cursor.getLong(cursor
				.getColumnIndex("rex_proj_id"));
		String path = cursor.getString(cursor.getColumnIndex("oper"));
		String downPath = cursor.getString(cursor.getColumnIndex("down_path"));
		String remark = cursor.getString(cursor.getColumnIndex("new_ver"));
		String version = cursor.getString(cursor.getColumnIndex("rex_node_nbr"));
		String downUrl = cursor.getString(cursor.getColumnIndex("entry"));
		boolean isValid = cursor.getInt(cursor.getColumnIndex("is_valid")) == 1;

		RexFileEntry file = new RexFileEntry();
		file.setRowId(rowId);
		file.setLastModified(lastModified.longValue());
		file.setVersion(downPath);
		file.setRemark(remark);
		file.setName(version);
		file.setPath(path);
		file.setValid(isValid);
		file.setDownUrl(downUrl);
		return file;
	}

	public ArrayList getTasksByProject(RexProj project) {
		SQLiteDatabase db = getDatabase();
		String where = "rex_proj_id = ? ";
		String[] columns = COLUMNS;
		// The project's row id is unboxed with longValue, so a project whose row id is null throws
		// before any query runs.
		String[] params = { String.valueOf(project.getRowId().longValue()) };
		ArrayList array = new ArrayList();
		Cursor cursor = db.query("rex_node_Task", columns, where, params,
				null, null, null);

		while (cursor.moveToNext()) {
			array.add(readTask(cursor));
		}

		closeCursor(cursor);

		return array;
	}

	public boolean saveTask(RexFileEntry file) {
		SQLiteDatabase db = getDatabase();

		// The key is the entry's name as rex_node_nbr plus its lastModified as rex_proj_id, the
		// same pair the update then matches on.
		String where = NODE_PROJ_WHERE;
		String[] columns = { "_id" };
		String oprGuide = String.valueOf(file.getName());
		long nodeTableSsid = file.getLastModified();
		String[] params = { oprGuide, String.valueOf(nodeTableSsid) };

		Cursor cursor = db.query("rex_node_Task", columns, where, params, null,
				null, null);

		ContentValues cv = new ContentValues(11);
		cv.put("rex_proj_id", Long.valueOf(file.getLastModified()));
		cv.put("rex_node_nbr", file.getName());
		cv.put("oper", file.getPath());
		cv.put("entry", file.getDownUrl());
		cv.put("new_ver", file.getRemark());
		cv.put("is_valid", Boolean.valueOf(file.isValid()));
		cv.put("down_path", file.getVersion());

		long rowId = -1L;
		if (cursor.getCount() == 0) {
			rowId = db.insert("rex_node_Task", null, cv);
		} else {
			db.update("rex_node_Task", cv, where, params);
			cursor.moveToNext();
			// The cursor sits before its first row, so it is advanced before the existing _id is
			// read.
			rowId = cursor.getLong(cursor.getColumnIndex("_id"));
		}
		file.setRowId(rowId);
		closeCursor(cursor);
		// Returns true whether the insert or update succeeded or not; a failed insert shows only
		// as a row id of -1 set on the entry.
		return true;
	}

	public int deleteAll() {
		SQLiteDatabase db = getDatabase();
		String where = null;
		String[] params = null;
		return db.delete("rex_node_Task", where, params);
	}

	public static String NODE_PROJ_WHERE = "rex_node_nbr= ? and rex_proj_id= ?";
	public static String[] COLUMNS = { "_id", "rex_proj_id", "oper",
			"rex_node_nbr", "new_ver", "entry", "down_path", "is_valid" };
}
