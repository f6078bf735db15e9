/*
 * Static getters and setters over one SharedPreferences file, opened lazily from AppUtil's context
 * on first use. Each setter commits before returning, and each getter returns a default when the
 * key is absent or the preferences could not be opened.
 */
package unnamed;

import android.content.SharedPreferences;

public class SdkPreferences {
	private static SharedPreferences prefs = null;
	
	/**
	 * Synchronized so that concurrent first calls open the preferences only once.
	 */
	private static synchronized void initPrefs(){
		if(prefs == null){
			prefs = AppUtil.getContext().getSharedPreferences("cn.uc.gamesdk.pref", 0);
		}
	}
	
	public static synchronized void setSi(String application){
		if(prefs == null){
			SdkPreferences.initPrefs();
		}
		// commit writes synchronously, so a getter called right after this returns sees the new
		// value.
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("cn.uc.gamesdk.si", application);
		prefsEditor.commit();
	}
	
	/**
	 * Any stored value, even an empty string, counts as applied; only a missing key gives false.
	 */
	public static boolean isSiApplied(){
		String str = getSi();
		SdkLogger.logMessage("SdkPreference", "isSiApplied", "si=" + str);
		return str != null;
	}
	
	public static String getSi(){
		String str = null;
		if(prefs == null){
			SdkPreferences.initPrefs();
		}
		if(prefs != null){
			str = prefs.getString("cn.uc.gamesdk.si", null);
		}
		return str;
	}
	
	public static synchronized void setUserAccountType(int userAccountType){
		if (prefs == null)
		{
			SdkPreferences.initPrefs();
		}
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("cn.uc.gamesdk.useraccounttype", userAccountType);
		prefsEditor.commit();

	}
	
	/**
	 * Returns 0 when no account type has been stored.
	 */
	public static int getUserAccountType(){
		int i =0 ;
		if(prefs == null){
			SdkPreferences.initPrefs();
		}
		if(prefs != null){
			i = prefs.getInt("cn.uc.gamesdk.useraccounttype", 0);
		}
		return i;
	}
	
	
	/**
	 * APP缓存策略
	 */
	public static void setAppCachePolicy(int policy){
		if (prefs == null)
		{
			SdkPreferences.initPrefs();
		}
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("cn.uc.gamesdk.appcachepolicy", policy);
		prefsEditor.commit();
	}
	
	public static int getAppCachePolicy(){
		int i =0 ;
		if(prefs == null){
			SdkPreferences.initPrefs();
		}
		if(prefs != null){
			i = prefs.getInt("cn.uc.gamesdk.appcachepolicy", 0);
		}
		return i;
	}
	
	public static synchronized void setLastUpdateTime(long lastUpdateTime){
		if (prefs == null)
		{
			SdkPreferences.initPrefs();
		}
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putLong("cn.uc.gamesdk.rex.lastupdatetime", lastUpdateTime);
		prefsEditor.commit();
	}
	
	/**
	 * Returns 0 when no update time has been stored.
	 */
	public static long getLastUpdateTime(){
		long result = 0L;
		if (prefs == null)
		{
			SdkPreferences.initPrefs();
		}
		if (prefs != null)
		{
			result = prefs.getLong("cn.uc.gamesdk.rex.lastupdatetime", 0L);
		}
		return result;
	}
	
	public static synchronized void setDefaultPackageLastPackTime(String lastPackTime){
		if (prefs == null)
		{
			SdkPreferences.initPrefs();
		}
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("cn.uc.gamesdk.rexDefaultPackageLastPackTime", lastPackTime);
		prefsEditor.commit();
	}
	
	public static String getLastPackTime(){
		if (prefs == null)
		{
			SdkPreferences.initPrefs();
		}
		// Reads the key written by setDefaultPackageLastPackTime; gives "" when that key is absent
		// and null only if the preferences could not be opened.
		return prefs != null ? prefs.getString("cn.uc.gamesdk.rexDefaultPackageLastPackTime", "") : null;
	}
	
	/**
	 * Stored as a long under its own key; no getter in this class reads it.
	 */
	public static synchronized void setCmccAuthTime(long version){
		if (prefs == null)
		{
			SdkPreferences.initPrefs();
		}
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putLong("cn.uc.gamesdk.cmcc.download.authentication.time", version);
		prefsEditor.commit();
	}
}
