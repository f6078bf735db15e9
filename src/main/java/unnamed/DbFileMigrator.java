/*
 * Base for moving a legacy database file into the new stores. The constructor resolves two
 * possible locations for one database name: index 0 under external storage, and index 1 built from
 * the parent of the app files directory. clearLegacyFiles runs the subclass's migrate for each
 * location that exists. Subclasses read the old data through openDatabase, which opens only
 * existing files, read-only.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

public abstract class DbFileMigrator {
	
	private static String folderName = "" + File.separator + "";
	/**
	 * Static, so every instance and subclass shares it and no two clearLegacyFiles calls run at
	 * once.
	 */
	private static byte[] lock = new byte[0];
	
	protected Context context;
	private File commonFile;
	private File privateFile;

	public DbFileMigrator(String dbName, Context context) {
		this.context = context;
        String file1 = buildExternalPath(dbName);
        // A location whose path could not be built leaves its File null, and the helpers below
        // then treat that location as absent.
        if (file1 != null) {
            commonFile = new File(file1);
        }

        String file2 = buildInternalPath(dbName);
        if (file2 != null) {
            privateFile = new File(file2);
        }
	}
	
	private String buildExternalPath(String dbName)
    {
        String result = null;
        File dataDir = Environment.getExternalStorageDirectory();
        if (dataDir != null) {
			result = dataDir.getAbsolutePath() + File.separator + folderName + File.separator + dbName
					+ "";
		}
        return result;
    }
	
	private String buildInternalPath(String dbName)
    {
        String result = null;
        if (context != null) {
            File basePath = context.getFilesDir();
            result = basePath.getParent() + "" + dbName + "";
        }
        return result;
    }
	
	public void clearLegacyFiles(boolean cleanOld)
	{
		synchronized (lock) {
            // The external copy goes first, then the internal one; a file is deleted only when
            // cleanOld is set and migrate returned true, so a failed migration leaves the file for
            // the next call.
            if (fileExists(0)) {
                boolean result = this.migrate(0);
                if (result && cleanOld) { // 如果表已经转移成功,直接删除老文件
                    deleteFile(0);
                }
            }

            if (fileExists(1)) {
                boolean result = this.migrate(1);
                if (result && cleanOld) { // 如果表已经转移成功,直接删除老文件
                    deleteFile(1);
                }
            }
        }
	}
	
	public abstract boolean migrate(int targetDir);
	
	protected boolean fileExists(int targetDir)
	{
		boolean ret = false;
        // Any index other than 0 or 1 returns false here; deleteFile and openDatabase likewise
        // give false or null.
        if (targetDir == 0) {
            ret = commonFile != null && commonFile.exists();
        } else if (targetDir == 1) {
            ret = privateFile != null && privateFile.exists();
        }
        return ret;
	}
	
	protected boolean deleteFile(int targetDir)
	{
		boolean ret = false;
        if (targetDir == 0) {
            ret = commonFile != null && commonFile.delete();
        } else if (targetDir == 1) {
            ret = privateFile != null && privateFile.delete();
        }
        return ret;
	}
	
	protected SQLiteDatabase openDatabase(int targetDir)
	{
		SQLiteDatabase ret = null;
        String dbPath = null;
        if (targetDir == 0 && commonFile != null && commonFile.exists()) {
            dbPath = commonFile.getAbsolutePath();
        }
        if (targetDir == 1 && privateFile != null && privateFile.exists()) {
            dbPath = privateFile.getAbsolutePath();
        }

        // Null when the chosen file is missing, so callers must check it before reading.
        if (dbPath != null) {
            ret = DatabaseOpener.openReadOnlyDb(dbPath);
        }
        return ret;
	}
}
