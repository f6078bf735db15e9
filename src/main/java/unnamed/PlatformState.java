/*
 * Holds process-wide login, user, device and display state in public static fields that any class
 * can read or write. For instance, request handlers clear loggedIn and accessToken on result code
 * 2. resetState returns part of the login state to its start values. getContactDirectory builds a
 * fixed path under external storage.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;

public class PlatformState {
	public static String cacheDirPath = null;
	public static String packageName = null;
	// 登录状态
	public static volatile boolean loggedIn;
	public static String sessionToken;
	public static String userId;
	public static String userName;
	public static String userPhone;
	public static String userEmail;
	public static int loginType;
	public static String nickName;
	public static String realName;
	public static String avatarUrl;
	public static String versionName;
	public static int versionCode;
	public static String gameId;
	public static String appKey;
	public static byte[] sessionKeyBytes = null;
	public static volatile String accessToken = null;
	public static boolean firstRun = true;
	public static boolean offlineMode = false;
	public static String lastError = null;
	public static String balanceText = "0.00";
	public static boolean updateChecked = false;
	public static boolean updateDialogShowed = false;
	public static boolean autoLogin = true;
	public static boolean showToast = true;
	public static boolean networkReady = false;
	public static int screenWidth;
	public static int screenHeight;
	public static int densityDpi;
	public static HashMap extraData = null;
	public static String pendingAction = null;
	public static String pendingResult = null;
	public static boolean exitPending = false;
	public static String deviceId;

	// 重置登录相关状态
	public static void resetState() {
		// Only seven fields change here. accessToken, sessionKeyBytes and profile fields such as
		// nickName keep their values.
		loggedIn = false;
		sessionToken = null;
		userId = null;
		// userName becomes the empty string, not null, unlike sessionToken and userId.
		userName = "";
		versionName = "1";
		firstRun = true;
		exitPending = false;
		return;
	}

	// 获取联系人数据目录
	public static String getContactDirectory() {
		String storagepath = Environment.getExternalStorageDirectory()
				.getPath();
		if (storagepath == null || storagepath.equals("")) {
			storagepath = "/sdcard";
		}
		// With a storage path of /mnt/sdcard and / as separator, this yields
		// /mnt/sdcard/ndcommplatform/contact. An empty path gives /sdcard/ndcommplatform/contact.
		return new StringBuilder(storagepath).append(File.separator)
				.append("ndcommplatform").append(File.separator)
				.append("contact").toString();
	}
}
