/*
 * Reads and writes the rex_proj table of the private database through the inherited getDatabase
 * and closeCursor. Rows are matched by project number plus the using_sd flag. Before writing a
 * valid project, saveRexProj clears is_valid on every valid row of the same storage, so the saved
 * one is then the only valid row there. Lookups map rows through parseRexProj, and listRexProjs
 * also deletes the rows it returns.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class RexProjDao extends GamePrivateDbHelper {

	public static String[] columns = new String[] { "_id", "rex_proj_nbr",
			"using_sd", "state", "is_valid", "last_modified" };

	/**
	 * The cursor must already sit on a row. is_valid and using_sd count as true only when equal to
	 * 1, and version, extras and files stay unset.
	 */
	private RexProj parseRexProj(Cursor cursor) {
		long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
		String projNbr = cursor.getString(cursor.getColumnIndex("rex_proj_nbr"));
		boolean isValid = cursor.getInt(cursor.getColumnIndex("is_valid")) == 1;
		boolean useSd = cursor.getInt(cursor.getColumnIndex("using_sd")) == 1;
		long lastModified = cursor.getLong(cursor.getColumnIndex("last_modified"));
		int state = cursor.getInt(cursor.getColumnIndex("state"));
		RexProj rexProj = new RexProj();
		rexProj.setLastModified(lastModified);
		rexProj.setUsingSd(useSd);
		rexProj.setState(state);
		rexProj.setValid(isValid);
		rexProj.setProjNbr(projNbr);
		rexProj.setRowId(Long.valueOf(rowId));
		return rexProj;
	}

	// Marks every valid project on the same storage as invalid
	private int invalidateRexProj(RexProj rexProj) {
		SQLiteDatabase db = getDatabase();
		ContentValues values = new ContentValues();
		values.put("is_valid", Integer.valueOf(0));
		// Returns how many rows were changed, including this project's own row if it was valid.
		return db.update("rex_proj", values, "is_valid = ? and using_sd = ? ",
				new String[] { "1", rexProj.isUsingSd() ? "1" : "0" });
	}

	public Long saveRexProj(RexProj rexProj) {
		SQLiteDatabase db = getDatabase();
		// Runs before invalidation and the write, so the existing row's _id is available to the
		// update branch below.
		Cursor cursor = db.query("rex_proj", new String[] { "_id" },
				"rex_proj_nbr = ? and using_sd = ?", new String[] {
						rexProj.getProjNbr(), rexProj.isUsingSd() ? "1" : "0" }, null,
				null, null);
		long rowID;
		// Must come before the write: it clears every valid row of this storage, and the write
		// below then sets this project valid again.
		if (rexProj.isValid())
			invalidateRexProj(rexProj);
		ContentValues values = new ContentValues(4);
		values.put("rex_proj_nbr", rexProj.getProjNbr());
		values.put("using_sd", Boolean.valueOf(rexProj.isUsingSd()));
		values.put("state", Integer.valueOf(rexProj.getState()));
		values.put("is_valid", Boolean.valueOf(rexProj.isValid()));
		values.put("last_modified", Long.valueOf(rexProj.getLastModified()));
		// With no matching row the values are inserted, and insert returns the new row id, or -1
		// if it fails. Otherwise every row with this number and storage is updated, and the first
		// row's id is returned.
		if (cursor.getCount() == 0)
			rowID = db.insert("rex_proj", null, values);
		else {
			db.update("rex_proj", values, "rex_proj_nbr = ? and using_sd = ?",
					new String[] { rexProj.getProjNbr(), rexProj.isUsingSd() ? "1" : "0" });
			// Moves the earlier cursor onto its first row; the update leaves _id unchanged, so
			// that id is still current.
			cursor.moveToNext();
			rowID = cursor.getLong(cursor.getColumnIndex("_id"));
		}
		rexProj.setRowId(Long.valueOf(rowID));
		closeCursor(cursor);
		return Long.valueOf(rowID);
	}

	public RexProj findValidRexProj(boolean useSd) {
		RexProj rexProj = null;
		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.query("rex_proj", columns,
				"using_sd =? and is_valid = 1", new String[] { useSd ? "1" : "0" }, null,
				null, null);
		// More than one valid row on a storage is logged as an error, and the first row returned
		// is still used.
		if (cursor.getCount() > 1)
			SdkLogger
					.logErrorMessage("RexProjDao", "findCurValidRexProj",
							"DB operation problem", "存在多个有效的资源项目");
		while (cursor.moveToNext()) {
			rexProj = parseRexProj(cursor);
			break;
		}

		closeCursor(cursor);
		return rexProj;
	}

	public int deleteRexProj(RexProj rexProj) {
		SQLiteDatabase db = getDatabase();
		return db.delete("rex_proj", "rex_proj_nbr = ? and using_sd = ?", new String[] {
				rexProj.getProjNbr(), rexProj.isUsingSd() ? "1" : "0" });
	}

	// Returns all projects on the given storage and removes them from the table
	public ArrayList listRexProjs(boolean useSd) {
		SQLiteDatabase db = getDatabase();
		String selection = "using_sd= ?";
		String selectionArgs[] = { useSd ? "1" : "0" };
		Cursor cursor = db.query("rex_proj", columns, selection, selectionArgs, null,
				null, null);
		ArrayList rexProjs = new ArrayList(cursor.getCount());
		// Every row is parsed before the delete below, so the returned list keeps the removed
		// records; no matching rows gives an empty list.
		for (; cursor.moveToNext(); rexProjs.add(parseRexProj(cursor)))
			;
		db.delete("rex_proj", selection, selectionArgs);
		closeCursor(cursor);
		return rexProjs;
	}

	public RexProj findRexProjInState() {
		RexProj rexProj = null;
		SQLiteDatabase db = getDatabase();
		// Returns the first row whose state equals 2, or null; with no ORDER BY, which of several
		// matches comes first is left to the query.
		Cursor cursor = db.query("rex_proj", columns, "state = ? ",
				new String[] { String.valueOf(2) }, null, null, null);
		while (cursor.moveToNext()) {
			rexProj = parseRexProj(cursor);
			break;
		}

		closeCursor(cursor);
		return rexProj;
	}

	public int deleteAllRexProjs() {
		SQLiteDatabase db = getDatabase();
		// A null where clause removes every row of rex_proj, on both storages.
		return db.delete("rex_proj", null, null);
	}

}
