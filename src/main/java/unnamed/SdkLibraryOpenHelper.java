package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class SdkLibraryOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_CREATE = "create table IF NOT EXISTS sdk_library" 
			+ " (id integer primary key, name text, versionnum text, filepath text);";
	private static final String DATABASE_NAME = "brivalio_sdk";
	private static final int DATABASE_VERSION = 1;

	SdkLibraryOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("DatabaseUtil", "Creating DataBase: " + DATABASE_CREATE);
		db.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("DatabaseUtil", "Upgrading database from version " + oldVersion + " to " + newVersion);
		db.execSQL("DROP TABLE IF EXISTS sdk_library");

	}

}
