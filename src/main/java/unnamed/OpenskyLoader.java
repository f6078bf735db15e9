/*
 * Loads a separate SDK implementation class at run time and forwards game calls to it by
 * reflection. initSdk picks a native-library folder, makes sure the SDK files are in place, then
 * hands a DexClassLoader, or the activity's own loader when sdkReady is set, to loadImpl. loadImpl
 * injects the host's shell Activity classes into static fields of the implementation, calls its
 * init, then loads the implementation classes that the newXxxInstance methods create. All state is
 * static and shared, so initSdk must succeed before the forwarding methods, getters or factories
 * are used; until then the getters return null and the other calls only log.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.mellario.opensky.androidho.sdk.ForceModifyPwdActivity;
import com.mellario.opensky.androidho.sdk.LoginActivity;
import com.mellario.opensky.androidho.sdk.ModPwdActivity;
import com.mellario.opensky.androidho.sdk.OpenSkyOnLineGameInfoActivity;
import com.mellario.opensky.androidho.sdk.OpenskyDialogActivity;
import com.mellario.opensky.androidho.sdk.OpenskyPayActivity;
import com.mellario.opensky.androidho.sdk.OpenskySDKHelper;
import com.mellario.opensky.androidho.sdk.RegisterActivity;
import com.mellario.opensky.androidho.sdk.RetrieveStepOne;
import com.mellario.opensky.androidho.sdk.RetrieveStepThree;
import com.mellario.opensky.androidho.sdk.RetrieveStepTwo;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OpenskyLoader {
	/**
	 * Set only on the first, full pass of initSdk; later calls while initialized keep the first
	 * activity.
	 */
	static Context appContext;
	/**
	 * Reassigned by every loadImpl attempt, even one whose init later fails, so it always points
	 * at the class from the most recent loader tried.
	 */
	private static Class implClass;
	private static Class dialogActivityClass;
	private static Class payActivityClass;
	private static Class onlineGameInfoClass;
	private static Class forcePwdActivityClass;
	private static Class loginActivityClass;
	private static Class registerActivityClass;
	private static Class modPwdActivityClass;
	private static Class retrieveOneActivityClass;
	private static Class retrieveTwoActivityClass;
	private static Class retrieveThreeActivityClass;

	/**
	 * Computed once when the class is first loaded, so every path below is fixed from then on.
	 */
	public final static String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

	private final static String sdkDir = externalStorageDir + "/opensky/";
	final static String sdkBinPath = externalStorageDir + "/opensky/opensky_sdk.bin";
	private final static String sdkJarPath = externalStorageDir + "/opensky/opensky_sdk.jar";
	private static boolean initialized = false;
	/**
	 * Guards startSdkThread so at most one SdkUpdateTask thread is started per process; destroySdk
	 * does not reset it.
	 */
	static boolean threadStarted = false;

	static String libDir = null;
	/**
	 * 1 by default on a full initSdk pass, replaced by the value in libskysafe.ver when that file
	 * yields 4 bytes, and set to 0 when the fallback load in initSdk drops that file.
	 */
	static int soVersion = 0;
	/**
	 * When true, initSdk skips the file setup and loads the implementation from the activity's own
	 * class loader.
	 */
	static boolean sdkReady = false;

	private static void startSdkThread(){
		if (!threadStarted){
			threadStarted = true;
			new Thread(new SdkUpdateTask()).start();
		}		
	}
	
	public static Class getDialogActivityClass() {
		return dialogActivityClass;
	}

	/**
	 * Used on every initSdk call after a successful init: only the new activity is passed on, and
	 * nothing is reloaded.
	 */
	static void callInitMainActivity(Activity activity){
		try {
			// Before a successful load implClass is null; the resulting NullPointerException is
			// caught and logged like any reflection failure.
			Method m = implClass.getMethod("initMainActivity", Activity.class);
			m.invoke(null, activity);
		}catch(Exception e){
			Log.e("Opensky","opensky exception",e);
		}
	}
	
	/**
	 * Returns nothing, so a missing method or a failure inside the implementation is visible only
	 * in the log, never to the caller.
	 */
	public static void showPayDialog(Activity ctx,String appId,String desc,String orderId,
			int price,String platformOrderId,String sign,String extra1,String extra2,String extra3,String extra4){
		try{			
			Method m = null;
			Log.e("Opensky","showPayDialog in");
			m =implClass.getMethod("showPayDialog", 
									Activity.class,
									String.class,
									String.class,
									String.class,
									int.class,
									String.class,
									String.class,
									String.class,
									String.class,
									String.class,
									String.class);
			Log.e("Opensky","m="+m);
			
			 // price is boxed to Integer here; reflection unboxes it to match the int.class
			 // parameter type used in the lookup.
			 m.invoke(null, ctx,appId,desc,orderId,price,platformOrderId,sign,extra1,extra2,extra3,extra4);
		}catch(Exception e){
			Log.e("Opensky","opensky exception",e);			
		}	
			
	}
	
	public static void startLoginActivity(Context ctx){
		try {
			Method m = null;
			m =implClass
					.getMethod("startOpenSkyLoginActivity", Context.class);
			m.invoke(null, ctx);
		}catch(Exception e){
			Log.e("Opensky","opensky exception",e);
		}
	}
	/**
	 * Returns true at once (after forwarding the activity) when already initialized. Otherwise it
	 * returns false without setting initialized if the package lookup fails, an old SDK file
	 * cannot be deleted, the asset copy fails, install fails, or every load attempt fails.
	 */
	public static boolean initSdk(Activity activity, int gameId, String gameKey, String file) {
		boolean bResult = true;
		Log.d("Opensky", "init->"+initialized);
		if (initialized){
			callInitMainActivity(activity);
		}else{
			appContext = activity;
			// Native libraries found here take precedence over the ones packaged with the app.
			libDir = appContext.getFilesDir()+"/";
			soVersion = 1;
			File f = new File(libDir + "libskysafe.so");

			PackageManager pm = activity.getPackageManager();

			boolean ok = true;
			String myLibDir = null;
			try {
				ApplicationInfo info = pm
						.getApplicationInfo(
								activity.getPackageName(), 0);
				// The packaged-library folder is built as dataDir + "/lib/", and is the default
				// native-library search path for the DexClassLoader.
				myLibDir = info.dataDir;				
				myLibDir += "/lib/";
			} catch (PackageManager.NameNotFoundException e) {
				ok = false;
				Log.e("Opensky", "waaaaaa, my package not found",e);
			}

			if (!ok) bResult = false;
			else{
				String soRootDir = myLibDir;
				if (f.exists()){
					soRootDir = libDir;
					// The version file is read only when libskysafe.so exists in the files folder.
					File fVer = new File(libDir + "libskysafe.ver");
					if (fVer.exists()){
						BufferedInputStream bis = null;
						try {
							bis = new BufferedInputStream(new FileInputStream(fVer));
							byte dat[] = new byte[4];
							// The value is a 4-byte big-endian int; if fewer than 4 bytes come
							// back, soVersion keeps the 1 set above.
							if (4==bis.read(dat, 0, 4))
								soVersion = readInt(dat, 0);
						}catch(Exception e){
							Log.e("Opensky","opensky so ver error",e);
						}finally{
							try{
								if (bis!=null)
									bis.close();
							}catch (Exception e){
								Log.e("Opensky","opensky so ver maybe not closed",e);
							}
						}
					}
				}
				if (sdkReady){
					// The update thread is started before loading on this path, but after a
					// successful load on the file-based path below.
					startSdkThread();
					bResult = loadImpl(activity.getClassLoader(), activity,
							gameId, gameKey);
					initialized = bResult;
				}else{					
					// If a plain file occupies the SDK folder's path, it is deleted and replaced
					// by a folder so the jar and bin can be written there.
					File sdk = new File(sdkDir);
					if (!sdk.exists()){
						sdk.mkdirs();
					}else{
						if (!sdk.isDirectory()){
							sdk.delete();
							sdk.mkdirs();
						}
					}
					if(OpenskySDKHelper.init(921)== false)
					{						
						Log.d("Opensky", "init failed");						
						// Stale files are removed before the asset is copied; if either cannot be
						// deleted the method stops with false rather than overwrite it.
						File jar =new File(sdkJarPath);
						if (jar.exists()){
							if (!jar.delete())
								return false;
						}
						
						File bin =new File(sdkBinPath);
						if (bin.exists()){
							if (!bin.delete())
								return false;
						}
						
						boolean bOk = false;
						BufferedInputStream bis = null;
			            BufferedOutputStream bos = null;
			            try {
			                // Copies the asset named by file into sdkBinPath in 8 KB chunks; bOk
			                // turns true only after the whole stream is written and flushed.
			                bis=new BufferedInputStream(appContext.getAssets().open(file));//读入原文件
			                bos=new BufferedOutputStream(new FileOutputStream(bin));
			                byte data[]=new byte[8192];
			                int actualLen;
			                while ((actualLen = bis.read(data,0,data.length)) != -1) {
			                    bos.write(data,0,actualLen);
			                }
			                bos.flush();
			                bOk = true;
			            } catch (Exception e) {
			            	Log.e("Opensky", "opensky create error",e);
			            }finally{
			            	if (bos!=null){
			            		try{
			            			bos.close();
			            		}catch(Exception ee){
			            			Log.e("Opensky","may be write file not closed",ee);
			            		}
			            	}			            	
			            	if (bis!=null){
			            		try{
			            			bis.close();
			            		}catch(Exception ee){
			            			Log.e("Opensky","may be read file not closed",ee);
			            		}
			            	}
			            	
			            }
			            if (!bOk){
			            	return false;
			            }			
					}
					// Reached both when the helper's init succeeded and after a fresh copy of the
					// asset.
					if(OpenskySDKHelper.install() == true)
					{
						Log.d("Opensky", "loading opensky");
						Log.d("Opensky", "opensky lib in " + soRootDir);

						// The cache folder receives the optimized dex, and soRootDir is the search
						// path for native libraries the SDK loads.
						bResult = loadImpl(new DexClassLoader(sdkJarPath, appContext
								.getCacheDir().getPath(), soRootDir, activity.getApplicationContext()
								.getClassLoader()), activity, gameId, gameKey);
						// Retries only when the files-folder libraries were used: the version file
						// is deleted and soVersion reset to 0, so the next full pass sees no
						// version, and the packaged libraries are tried instead.
						if (!bResult && !myLibDir.equals(soRootDir)) {
							File ver = new File(soRootDir + "libskysafe.ver");
							ver.delete();
							soVersion = 0;
							bResult = loadImpl(new DexClassLoader(sdkJarPath, appContext
									.getCacheDir().getPath(), myLibDir, activity.getApplicationContext()
									.getClassLoader()), activity, gameId, gameKey);
						}
						
						if (bResult == false) {
							return false;
						}
						initialized = true;
						Log.i("Opensky", "init succeed");
						startSdkThread();							
					}
					else
					{
						Log.e("Opensky", "SDK install failed.");
						// The update thread is started even though this call reports failure.
						startSdkThread();							
						bResult = false;
					}
				}
			}
		}
		return bResult;
	}

	/**
	 * Read by loadImpl to choose between the 3- and 4-argument init; it stays set for later
	 * initSdk calls until initSdkWithFlag changes it.
	 */
	private static boolean initWithFlag = false;
	/**
	 * 初始化SDK所用
	 *	@param activity 当前环境
	 *	@param gameId 游戏id
	 *	@param gameKey 游戏key
	 * 	@param withFlag true时以带布尔参数的方式调用init
	 */
	public static boolean initSdkWithFlag(Activity activity, int gameId, String gameKey, boolean withFlag) {
		initWithFlag = withFlag;
		// Always uses the asset name "opensky_sdk.bin" as the file to copy when the SDK files must
		// be recreated.
		return initSdk(activity, gameId, gameKey, "opensky_sdk.bin");
	}

	/**
	 * Returns true only if the implementation class loads, all ten shell fields are set, init runs
	 * without throwing, and all ten implementation classes load.
	 */
	private static boolean loadImpl(ClassLoader ldr, Activity activity,
			int appId, String key) {

		boolean loadSuc = false;
		try {
			implClass = ldr
					.loadClass("com.mellario.opensky.androidho.OpenskyImpl");
			loadSuc = true;
		} catch (Exception e) {
			Log.e("Opensky", "opensky load error",e);

		}
		if (loadSuc) {
			Log.d("Opensky", "initializing opensky");
			boolean initSuc = false;

			try {
				// Each field must exist as a public static field of the implementation; the first
				// missing one throws, and init is then never called.
				Field field = implClass.getField("mPayActivityShellClass");
				field.set(null, OpenskyPayActivity.class);

				Field dialogField = implClass.getField("mDialogActivityShellClass");
				dialogField.set(null, OpenskyDialogActivity.class);

				Field forcePwdActivityField = implClass.getField("mForceModPwdActivityShellClass");
				forcePwdActivityField.set(null, ForceModifyPwdActivity.class);

				Field loginActivityField = implClass.getField("mLoginActivityShellClass");
				loginActivityField.set(null, LoginActivity.class);

				Field registerActivityField = implClass.getField("mRegisterActivityShellClass");
				registerActivityField.set(null, RegisterActivity.class);

				Field modPwdActivityField = implClass.getField("mModPwdActivityShellClass");
				modPwdActivityField.set(null, ModPwdActivity.class);

				Field retrieveOneActivityField = implClass.getField("mRetrieveOneActivityShellClass");
				retrieveOneActivityField.set(null, RetrieveStepOne.class);

				Field retrieveTwoActivityField = implClass.getField("mRetrieveTwoActivityShellClass");
				retrieveTwoActivityField.set(null, RetrieveStepTwo.class);

				Field retrieveThreeActivityField = implClass.getField("mRetrieveThreeActivityShellClass");
				retrieveThreeActivityField.set(null, RetrieveStepThree.class);

				Field onlineGameInfoActivityField = implClass.getField("mOpenSkyOnLineGameActivityShellClass");
				onlineGameInfoActivityField.set(null, OpenSkyOnLineGameInfoActivity.class);

				// With the flag set, the 4-argument init is required; if the implementation lacks
				// it, loading fails rather than falling back to the 3-argument form.
				if (initWithFlag) {
					Method m = implClass.getMethod("init", Context.class, int.class,
							String.class, boolean.class);
					m.invoke(null, activity, appId, key, true);
				} else {
					Method m = implClass.getMethod("init", Context.class, int.class,
							String.class);
					m.invoke(null, activity, appId, key);
				}


				initSuc = true;

			} catch (Exception e) {
				Log.e("Opensky", "opensky exception",e);
			}

			// Classes load one at a time, each only if all earlier ones loaded. On the first
			// failure the rest keep their old values, null on a first attempt, while the ones
			// already loaded stay assigned from this loader.
			if (initSuc) {
				try {
					dialogActivityClass = ldr.loadClass("com.mellario.opensky.androidho.widgets.DialogActivityImpl");
					initSuc = true;
				} catch (Exception e1) {
					e1.printStackTrace();
					initSuc = false;
				}

				if (initSuc) {

					try {
						payActivityClass = ldr.loadClass("com.mellario.opensky.androidho.PayActivityImpl");
						initSuc = true;
					} catch (Exception e) {
						e.printStackTrace();
						initSuc = false;
					}

					if (initSuc) {

						try {
							forcePwdActivityClass = ldr.loadClass("com.mellario.opensky.androidho.widgets.ForcePwdActivityImpl");
							initSuc = true;
						}catch (Exception e){
							e.printStackTrace();
							initSuc = false;
						}

						if (initSuc) {

							try {
								loginActivityClass = ldr.loadClass("com.mellario.opensky.androidho.widgets.LoginActivityImpl");
								initSuc = true;
							}catch (Exception e){
								e.printStackTrace();
								initSuc = false;
							}

							if (initSuc) {

								try {
									registerActivityClass = ldr.loadClass("com.mellario.opensky.androidho.widgets.RegisterActivityImpl");
									initSuc = true;
								}catch (Exception e){
									e.printStackTrace();
									initSuc = false;
								}

								if (initSuc) {

									try {
										modPwdActivityClass = ldr.loadClass("com.mellario.opensky.androidho.widgets.ModPwdAcitvityImpl");
										initSuc = true;
									}catch (Exception e){
										e.printStackTrace();
										initSuc = false;
									}

									if (initSuc) {

										try {
											retrieveOneActivityClass = ldr.loadClass("com.mellario.opensky.androidho.widgets.RetrieveOneImpl");
											initSuc = true;
										}catch (Exception e){
											e.printStackTrace();
											initSuc = false;
										}

										if (initSuc) {

											try {
												retrieveTwoActivityClass = ldr.loadClass("com.mellario.opensky.androidho.widgets.RetrieveTwoImpl");
												initSuc = true;
											}catch (Exception e){
												e.printStackTrace();
												initSuc = false;
											}

											if (initSuc) {

												try {
													retrieveThreeActivityClass = ldr.loadClass("com.mellario.opensky.androidho.widgets.RetrieveThreeImpl");
													initSuc = true;
												}catch (Exception e){
													e.printStackTrace();
													initSuc = false;
												}

												if (initSuc) {

													try {
														onlineGameInfoClass = ldr.loadClass("com.mellario.opensky.androidho.widgets.OpenSkyOnlineGameInfo");
														initSuc = true;
													} catch (Exception e) {
														e.printStackTrace();
														initSuc = false;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

			return initSuc;
		} else {
			return false;
		}
	}
	
	/**
	 * Big-endian decode of 4 bytes starting at offset; for example bytes 00 00 01 02 give
	 * 0x00000102 = 258, and a first byte of 0xFF gives a negative result.
	 */
	static int readInt(byte[] dat,int offset){
		int ret = 0;
		ret = ((dat[offset] & 0xff) << 24) & 0xFF000000
			|((dat[offset+1] & 0xff) << 16) & 0x00FF0000
			|((dat[offset+2] & 0xff) << 8) & 0x0000FF00
			|(dat[offset+3] & 0xff) & 0x000000FF;
		return ret;
	}
	
	/**
	 * Inverse of readInt: 258 is written as 00 00 01 02 at offset to offset+3.
	 */
	static void writeInt(int value,byte[] dat,int offset){
		dat[offset] = (byte)((value&0xFF000000)>>>24);
		dat[offset+1] = (byte)((value&0x00FF0000)>>>16);
		dat[offset+2] = (byte)((value&0x0000FF00)>>>8);
		dat[offset+3] = (byte)(value&0x000000FF);
	}

	public static Class getPayActivityClass() {
		return payActivityClass;
	}

	public static Class getOnlineGameInfoClass() {
		return onlineGameInfoClass;
	}

	public static Class getLoginActivityClass() {
		return loginActivityClass;
	}

	public static Class getForcePwdActivityClass() {
		return forcePwdActivityClass;
	}

	public static Class getRegisterActivityClass() {
		return registerActivityClass;
	}

	public static Class getModPwdActivityClass() {
		return modPwdActivityClass;
	}

	public static Class getRetrieveOneActivityClass() {
		return retrieveOneActivityClass;
	}

	public static Class getRetrieveTwoActivityClass() {
		return retrieveTwoActivityClass;
	}

	public static Class getRetrieveThreeActivityClass() {
		return retrieveThreeActivityClass;
	}

	/**
	 * Returns null if init has not loaded the class (the NullPointerException is caught) or if the
	 * class cannot be created through its no-argument constructor.
	 */
	public static Object newDialogActivityInstance() {
		Object obj = null;
		try {
			obj = dialogActivityClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	public static Object newPayActivityInstance() {
		Object obj = null;
		try {
			obj = payActivityClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	public static Object newForcePwdActivityInstance(){
		Object obj = null;
		try{
			obj = forcePwdActivityClass.newInstance();
			Log.d("forcepwd","ForceModifyPwdActivity->newInstance");
		}catch (Exception e){
			Log.d("forcepwd","newObjectForceModifyPwdActivityImpl exception");
			e.printStackTrace();
		}
		return obj;
	}
	public static Object newOnlineGameInfoInstance() {
		Object obj = null;
		try {
			obj = onlineGameInfoClass.newInstance();
			Log.d("onLineGameInfo","OpenSkyOnLineGameInfoActivity->newInstance");
		}catch (Exception e){
			Log.d("onLineGameInfo","newObjectOpenSkyOnLineGameInfoActivityImpl exception");
			e.printStackTrace();
		}
		return obj;
	}

	public static Object newLoginActivityInstance() {
		Object obj = null;
		try {
			obj = loginActivityClass.newInstance();
			Log.d("login", "LoginActivity->newInstance");
		}catch (Exception e){
			Log.d("login","newObjectLoginActivityImpl exception");
			e.printStackTrace();
		}
		return obj;
	}

	public static Object newRegisterActivityInstance() {
		Object obj = null;
		try {
			obj = registerActivityClass.newInstance();
			Log.d("register", "RegisterActivity->newInstance");
		}catch (Exception e){
			Log.d("register","newObjectRegisterActivityImpl exception");
			e.printStackTrace();
		}
		return obj;
	}

	public static Object newModPwdActivityInstance() {
		Object obj = null;
		try {
			obj = modPwdActivityClass.newInstance();
			Log.d("modpwd", "ModPwdActivity->newInstance");
		}catch (Exception e){
			Log.d("modpwd","newObjectModPwdActivityImpl exception");
			e.printStackTrace();
		}
		return obj;
	}

	public static Object newRetrieveOneInstance() {
		Object obj = null;
		try {
			obj = retrieveOneActivityClass.newInstance();
			Log.d("retrieve", "RetrieveOneActivity->newInstance");
		}catch (Exception e){
			Log.d("retrieve","newObjecRetrieveOneActivityImpl exception");
			e.printStackTrace();
		}
		return obj;
	}

	public static Object newRetrieveTwoInstance() {
		Object obj = null;
		try {
			obj = retrieveTwoActivityClass.newInstance();
			Log.d("retrieve", "RetrieveTwoActivity->newInstance");
		}catch (Exception e){
			Log.d("retrieve","newObjecRetrieveTwoActivityImpl exception");
			e.printStackTrace();
		}
		return obj;
	}

	public static Object newRetrieveThreeInstance() {
		Object obj = null;
		try {
			obj = retrieveThreeActivityClass.newInstance();
			Log.d("retrieve", "RetrieveThreeActivity->newInstance");
		}catch (Exception e){
			Log.d("retrieve","newObjecRetrieveThreeActivityImpl exception");
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Only a successful destroy call clears initialized, so the next initSdk runs the full load
	 * again; on failure the state stays as it was.
	 */
	public static void destroySdk(){
		try {
			Method m = implClass.getMethod("destroy");
			m.invoke(null);
			initialized = false;
		}catch (Exception e){
			Log.e("Opensky","opensky exception",e);
		}
	}
	
	/**
	 * These four strings are public and not final, so any code can reassign them.
	 */
	public static String loginOkAction = "open_sky_login_ok";
	public static String loginFailedAction = "open_sky_login_failed";
	public static String skyIdKey = "skyid";
	public static String ticketIdKey = "ticket_id";
}
