/*
 * Tracks checker state in two places: a lock file under external storage and a status code stamped
 * with the day it was saved, kept in shared preferences. It also announces a status through a
 * broadcast. The three lock methods build the same path, and they act only when external storage
 * is mounted. Otherwise nothing is deleted and the boolean methods return false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;

public class ApkStatusHelper {

	public static void deleteCheckLock(){
		String externalStoragePath = FileUtil3.getExternalStoragePath();
		String lockFileFullPath = externalStoragePath
				+ "Android/data/"
				+ "com.mellario.pay.app" + "/plugins/"
				+ "check.lock";
		// The path string is built before this check; when storage is unmounted it begins with
		// "null", but it is never used.
		if (externalStoragePath != null) {
			File checkLockFile = new File(lockFileFullPath);
			if(checkLockFile.exists()){
				checkLockFile.delete();
			}
		}
	}
	
	/**
	 * True only when this call created the file. It returns false if the file already existed,
	 * storage is unmounted or creation failed, so the call works as a test-and-set.
	 */
	public static boolean createCheckLock(){
		String externalStoragePath = FileUtil3.getExternalStoragePath();
		String filePath = externalStoragePath
		+ "Android/data/"
		+ "com.mellario.pay.app" + "/plugins/";
		String lockFileFullPath = filePath
				+ "check.lock";
		boolean flag = false;
		if (externalStoragePath != null) {
			// The parent directories must exist, or createNewFile throws IOException.
			FileUtil3.ensureDirectory(filePath);		
			File checkLockFile = new File(lockFileFullPath);
			if(!checkLockFile.exists()){
				try {
					checkLockFile.createNewFile();
					flag = true;
				} catch (IOException e) {
					flag = false;
				}
			}
		}
		return flag;
	}
	
	public static boolean hasCheckLock(){
		String externalStoragePath = FileUtil3.getExternalStoragePath();
		String lockFileFullPath = externalStoragePath
				+ "Android/data/"
				+ "com.mellario.pay.app" + "/plugins/"
				+ "check.lock";
		boolean flag = false;
		if (externalStoragePath != null) {	
			File checkLockFile = new File(lockFileFullPath);
			flag = checkLockFile.exists();
		}
		return flag;
	}

	/**
	 * False when the context is null or there is no active network.
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean flag = false;
		if (context != null) {
			NetworkInfo networkInfo = ((ConnectivityManager) context
					.getSystemService("connectivity"))
					.getActiveNetworkInfo();
			if (networkInfo != null) {
				flag = networkInfo.isConnected();
			}
		}
		return flag;
	}

	/**
	 * The date is stored as yyyy.MM.dd so that getApkStatus can drop a status saved on an earlier
	 * day.
	 */
	public static void saveStatus(Context context, int status) {
		if (context != null) {
			android.content.SharedPreferences.Editor editor = context
					.getSharedPreferences("skypayapkchecker", 0).edit();
			java.util.Date date = new java.util.Date();
			java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat(
					"yyyy.MM.dd");
			editor.putString("date", dateFormat.format(date));
			editor.commit();
			// The date is committed before the status, so a status is never stored without a date
			// beside it.
			editor.putInt("status", status);
			editor.commit();
		}
	}

	/**
	 * Receivers get the status plus the sender's package name.
	 */
	public static void sendStatusBroadcast(Context context, int status) {
		if (context != null) {
			Intent intent = new Intent();
			intent.setAction("set_apk_status");
			intent.putExtra("apk_status_key", status);
			intent.putExtra("app_package_name", context.getPackageName());
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Returns 0 when the context is null or no date was ever saved; for example, a status saved
	 * yesterday reads back as 0.
	 */
	public static int getApkStatus(Context context) {
		int i = 0;
		if (context != null) {
			android.content.SharedPreferences preferences = context
					.getSharedPreferences("skypayapkchecker", 0);
			String savedDate = preferences.getString("date", null);
			if (savedDate != null) {
				java.util.Date date = new java.util.Date();
				java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat(
						"yyyy.MM.dd");
				// the stored status is only valid on the day it was saved
				if (dateFormat.format(date).equals(savedDate)) {
					i = preferences.getInt("status", 0);
				}
			}
		}
		return i;
	}
}
