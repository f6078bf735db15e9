package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;

public class CmccAuthInfoDao extends GameSdkDbHelper{
	public CmccAuthInfoDao(){
		super();
	}
	
	private static final String[] cmccAuthInfoColumns = { 
		"_id",
		"lastupdate",
		"mobilenum",
		"kvalue",
		"uvalue",
		"lvalue",
		"delaydown",
		"delaylogin",
		"imsi",
		"referurl",
		"downurl"
		};
	
	public RexNodeTask queryByImsi(String imsi)
    {
        ArrayList results = new ArrayList();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getDatabase();
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("cmccauthinfo");
            cursor = builder.query(db, cmccAuthInfoColumns, "imsi=?", new String[]{String.valueOf(imsi)}, null, null, null);
            while(true){
                if(!cursor.moveToNext()) {
                    break;
                }
                RexNodeTask info = new RexNodeTask();
                info.setNodeNbr(cursor.getString(cursor.getColumnIndex("kvalue")));
                info.setNewVer(cursor.getString(cursor.getColumnIndex("lvalue")));
                info.setEntry(cursor.getString(cursor.getColumnIndex("uvalue")));
                info.setDownPath(cursor.getString(cursor.getColumnIndex("mobilenum")));
                info.setState(cursor.getInt(cursor.getColumnIndex("delaylogin")));
                info.setRetryCount(cursor.getInt(cursor.getColumnIndex("delaylogin")));
                info.setOper(cursor.getString(cursor.getColumnIndex("imsi")));
                info.setRemark(cursor.getString(cursor.getColumnIndex("referurl")));
                info.setProjNbr(cursor.getString(cursor.getColumnIndex("downurl")));
                info.setLastModified(cursor.getLong(cursor.getColumnIndex("lastupdate")));
                results.add(info);
            }
        }
        catch(Exception e) {
            SdkLogger.logErrorMessage("CmccAuthInfoDao", "getCmccAuthInfo", "DB operation problem", "\u67e5\u8be2\u64cd\u4f5c\u5f02\u5e38@CmccAuthInfoDao");
            e.printStackTrace();
        }
        finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        if(results.size() > 0){
            return (RexNodeTask) results.get(0);
        }else{
            return null;
        }
    }
}
