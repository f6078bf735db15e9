package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SdkLibraryDao {

	private final Context context;
	private SdkLibraryOpenHelper helper;
	private SQLiteDatabase database;
	private static final String[] columns = { "id", "name", "versionnum", "filepath" };

	public SdkLibraryDao(Context context) {
		this.context = context;
	}

	public long saveEntry(ContentValues values) {
		return database.replace("sdk_library", null, values);
	}

	public SdkLibraryDao open() {
		helper = new SdkLibraryOpenHelper(context);
		database = helper.getWritableDatabase();
		return this;
	}

	public SdkLibraryEntry findById(long id) {
		SdkLibraryEntry entry = null;

		Cursor cursor = database.query(true, "sdk_library", columns, "id=" + id, null, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}

		if (cursor.getCount() > 0) {
			entry = SdkLibraryEntry.fromCursor(cursor);
			cursor.close();
		}
		return entry;
	}

	public void close() {
		helper.close();
	}

}
