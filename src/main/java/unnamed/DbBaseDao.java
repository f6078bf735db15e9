package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

/** 
 * @see DbHelper 
 */  
public class DbBaseDao {  
    protected Context context;  
    private DbHelper dbHelper;  
    private SQLiteDatabase database;  
    private boolean usingSdCard;  
    private String dbPath;  
    protected String logTag;  
    private String sdSubDir;  
    private String dbFileName;  
    protected String tableName;  
    int version;  
    String createSql;  
    private boolean sdEnabled;  
    private static final HashMap helperCache = new HashMap(2);  
  
    public DbBaseDao(String logTag, String sdSubDir, String dbFileName, int dbVersion,  
            String tableName, String createSql, boolean sdCardEnabled, String locaKey) {  
        this.logTag = logTag;  
        this.sdSubDir = sdSubDir;  
        this.dbFileName = dbFileName;  
        version = dbVersion;  
        this.tableName = tableName;
        this.createSql = createSql;  
        this.context = GlobalState.appContext;  
        this.sdEnabled = sdCardEnabled;  
        checkSdConfig();  
    }  
  
    private void createTables() {  
        database.execSQL(createSql);  
        database.setVersion(version);  
    }  
  
    private void recreateTables() {  
        database.execSQL("DROP TABLE IF EXISTS " + tableName);  
        createTables();  
    }  
  
    private void checkSdConfig() {  
        dbPath = dbFileName;  
        File sdCardRoot = Environment.getExternalStorageDirectory();  
        if (sdCardRoot == null || !sdCardRoot.canWrite() || !sdEnabled) {  
            dbPath = dbFileName;  
        } else {  
            File dir = new File(sdCardRoot.getAbsolutePath() + sdSubDir);  
            if (!dir.exists()) {  
                boolean isOk = dir.mkdirs();  
                if (isOk) {  
                    dbPath = sdCardRoot.getAbsolutePath() + sdSubDir + "/" + dbFileName;  
                } else {  
                    dbPath = dbFileName;  
                }  
            } else {  
                dbPath = sdCardRoot.getAbsolutePath() + sdSubDir + "/" + dbFileName;  
            }  
        }  
        SdkLogger.logMessage("DBBaseDao", "checkSDCfg", "DB Path:" + dbPath);
        if (dbPath.equalsIgnoreCase((dbFileName.toLowerCase()))) {  
            dbHelper = getHelper(context, dbPath);
            usingSdCard = false;  
        } else {  
            usingSdCard = true;  
            database = DatabaseOpener.openReadWriteDb(dbPath);  
            dbHelper = getHelper(context, dbFileName);  
            if (database != null) {  
                try {  
                    if (database.getVersion() == 0) {  
                        createTables();  
                    } else if (database.getVersion() < version) {  
                        recreateTables();  
                    }  
                } catch (Exception e) {  
                    SdkLogger.logErrorMessage("DBBaseDao", "checkSDCfg",  
                            "DB operation problem", "\u6570\u636e\u5e93\u521b\u5efa\u6216\u66f4\u65b0\u5931\u8d25@" + dbPath);  
                    e.printStackTrace();  
                }  
            }  
        }  
    }  
  
    protected SQLiteDatabase getWritableDb() {  
        if (usingSdCard && sdEnabled) {  
            return DatabaseOpener.openReadWriteDb(dbPath);  
        } else {  
            return dbHelper.getWritableDatabase();  
        }  
    }  
    
    public DbHelper getHelper(Context context, String dbFileName){
        DbHelper helper = null ;
        if (DbBaseDao.helperCache.containsKey(dbFileName)) {
            helper = (DbHelper)DbBaseDao.helperCache.get(dbFileName);
        }else{
            helper = new DbHelper(this, context, dbFileName);
            DbBaseDao.helperCache.put(dbFileName, helper);
        }
        
        return helper;
    }

    protected SQLiteDatabase getWritableDbDirect() {  
        return dbHelper.getWritableDatabase();  
    }  
  
    protected SQLiteDatabase getReadableDb() {  
        if ((usingSdCard) && (sdEnabled)) {  
            return DatabaseOpener.openReadOnlyDb(dbPath);  
        } else {  
            return dbHelper.getReadableDatabase();  
        }  
    }  
  
    protected SQLiteDatabase getReadableDbDirect() {  
        return dbHelper.getReadableDatabase();  
    }  
  
    public boolean isSdCardEnabled() {  
        return sdEnabled;  
    }  
}
