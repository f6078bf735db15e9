package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class DbHelper extends SQLiteOpenHelper {  
    final DbBaseDao owner;  
  
    DbHelper(DbBaseDao owner, Context context, String filePath) {  
        super(context, filePath, null, owner.version);  
        this.owner = owner;  
    }  
  
    @Override
    public void onCreate(SQLiteDatabase db) {  
        db.execSQL(owner.createSql);  
    }  
  
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
        Log.w(owner.logTag, "Upgrading database from version " + oldVersion + " to " + newVersion  
                + ", which will destroy all old data");  

        db.execSQL("DROP TABLE IF EXISTS " + owner.tableName);
        onCreate(db);
    }  
  
}
