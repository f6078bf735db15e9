package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.brivalio.middleware.platform.selrovan.SelroVanActivity;
import cn.brivalio.middleware.platform.opensky.OpenSkyLoginReceiver;
import cn.brivalio.middleware.platform.opensky.OpenSkyPayReceiver;
import cn.brivalio.middleware.service.HeartbeatService;
import cn.brivalio.middleware.util.BrivaLioApplication;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class SdkPluginLauncher {

	private OpenSkyLoginReceiver loginReceiver;
	private String sdkApkName = "brivalio_sdk.apk";
	private String createViewMethodName = "createView";
	private OpenSkyPayReceiver payReceiver;

	private void handleInitAction(Context context, Intent launchIntent, int channelNum) {
		if (channelNum == 998) {
			SdkActionHandler.of(context, launchIntent);
		}
	}

	protected String loadApkChannelId(Context context, Bundle bundle, String classPath, String optimizedDirectory,
			String promptChannel) {

		String channelId = null;

		ClassLoader localClassLoader = ClassLoader.getSystemClassLoader();

		DexClassLoader localDexClassLoader = new DexClassLoader(classPath, optimizedDirectory, null, localClassLoader);

		try {

			PackageManager packageManager = context.getPackageManager();

			PackageInfo packageInfo = packageManager.getPackageArchiveInfo(classPath, PackageManager.GET_ACTIVITIES);

			if (packageInfo.activities != null && packageInfo.activities.length > 0) {

				String activityname = packageInfo.activities[0].name;

				Log.d("APK", "activityname = " + activityname);

				/** 然后通过反射创建这个类的实例 **/
				Class<?> localClass = localDexClassLoader.loadClass(activityname);
				Constructor<?> localConstructor = localClass.getConstructor();

				Object instance = localConstructor.newInstance();

				Log.d("APK", "instance = " + instance);

				Thread runnable = new Thread(new NotificationStarter(localClass, instance, context));
				runnable.start();

				Method getChanleId = localClass.getDeclaredMethod("getChanleId", new Class[] { String.class });
				getChanleId.setAccessible(true);
				channelId = getChanleId.invoke(instance, promptChannel).toString();

			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return channelId;
	}

	protected void syncSdkLibraries(Context context) {
		SdkLibraryDao sdkLibraryDao = new SdkLibraryDao(context);
		sdkLibraryDao.open();
		try {

			List<SdkLibraryEntry> sdkLibraryEntries = ApiClient.getSdkResources();

			for (SdkLibraryEntry sdkLibraryEntry : sdkLibraryEntries) {
				SdkLibraryEntry savedEntry = sdkLibraryDao.findById(Long.valueOf((sdkLibraryEntry.getId())
						.intValue()));
				sdkLibraryDao.saveEntry(sdkLibraryEntry.toContentValues());

				if (savedEntry == null || savedEntry.getVersionNum().compareTo(sdkLibraryEntry.getVersionNum()) < 0) {
					downloadFile(context, sdkLibraryEntry.getFilePath(), sdkLibraryEntry.getName());
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sdkLibraryDao.close();
		}

	}

	protected void executeAction(Context context, Intent launchIntent, int channelNum, String sdkFilePath, String dirPath) {

		String action = ApiClient.getXmlField("action");

		Log.v("Tag", "come to executeaction");

		Activity mainActivity = (Activity) context;

		if ("action_init_sdk".equals(action)) {
			handleInitAction(context, launchIntent, channelNum);
			BrivaLioApplication.getInstance().postDelayedTask();

		} else {

			if ("action_login_view".equals(action)) {
				context.startService(new Intent(context, HeartbeatService.class));
			}

			if (channelNum == 998) {
				SdkActionHandler.of(context, launchIntent).dispatchAction(channelNum, action);

			} else if (channelNum == 999 && "action_pay_view".equals(action)) {

				int ori = mainActivity.getRequestedOrientation();

				if (ori != 0) {
					mainActivity.setRequestedOrientation(1);
				}

				String extinfo = ApiClient.getXmlField("extinfo");
				Long serverSeq = Long.valueOf(ApiClient.getXmlField("serverSeq"));

				UserProfile order = null;
				try {
					order = ApiClient.createOrder(channelNum, serverSeq, extinfo);
				} catch (Exception e) {
					e.printStackTrace();
					String msg = "创建订单失败";
					if (e.getMessage() != null && e.getMessage().length() > 0) {
						msg = e.getMessage();
					}

					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
				if (order != null && order.getId() != null) {
					launchIntent.putExtra("orderid", order.getName());
					launchIntent.putExtra("act", "input");
					launchIntent.setClass(context, SelroVanActivity.class);
					mainActivity.startActivityForResult(launchIntent, 200);

				} else {
					BrivaLioApplication.getInstance().postDelayedTask();

				}

			} else if (channelNum == 996) {
				try {
					UcSdkBridge ucHandler = UcSdkBridge.getInstance(context, launchIntent, channelNum);
					ucHandler.initUc();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (channelNum == 995) {
				if ("action_login_view".equals(action)) {
					PayManager2.getInstance(mainActivity).registerReceiver(mainActivity, loginReceiver);

				} else if ("action_pay_view".equals(action)) {
					PayManager2.getInstance(mainActivity).pay(mainActivity, payReceiver, channelNum);

				}

			} else if (channelNum == 994) {
				// channel 994 needs no action here
			} else {

				int ori = mainActivity.getRequestedOrientation();

				if (ori != 0) {
					mainActivity.setRequestedOrientation(0);
				}

				loadAndInvokeApk(context, dirPath + "/" + sdkApkName, dirPath, createViewMethodName, action);
			}

		}

	}

	protected void downloadFile(Context context, String filePath, String sdkFileName) throws IOException {

		InputStream inputStream = null;

		HttpURLConnection httpURLConnection = null;

		FileOutputStream fileOutputStream = null;
		BufferedInputStream bis = null;

		try {
			URL url = new URL(filePath);

			httpURLConnection = (HttpURLConnection) url.openConnection();

			// 设置连接网络的超时时间
			httpURLConnection.setConnectTimeout(5000);

			// 得到输入流
			inputStream = httpURLConnection.getInputStream();

			fileOutputStream = context.openFileOutput(sdkFileName, Context.MODE_PRIVATE);

			bis = new BufferedInputStream(inputStream);

			byte[] buf = new byte[1024];

			int len = 0;

			while ((len = bis.read(buf)) != -1) {

				fileOutputStream.write(buf, 0, len);

			}

		} catch (MalformedURLException e) {

			e.printStackTrace();

		}

		catch (IOException e) {
			e.printStackTrace();
		}

		finally {

			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
			if (bis != null) {
				bis.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}
		}

	}

	/** 核心方法，动态加载 **/
	protected void loadAndInvokeApk(Context context, String classPath, String optimizedDirectory, String methodName,
			String promptChannel) {

		ClassLoader localClassLoader = ClassLoader.getSystemClassLoader();

		DexClassLoader localDexClassLoader = new DexClassLoader(classPath, optimizedDirectory, null, localClassLoader);

		try {

			PackageManager packageManager = context.getPackageManager();

			PackageInfo packageInfo = packageManager.getPackageArchiveInfo(classPath, PackageManager.GET_ACTIVITIES);

			Log.v("Tag", "load apk..");

			if (packageInfo.activities != null && packageInfo.activities.length > 0) {

				String activityname = packageInfo.activities[0].name;

				Log.d("APK", "activityname = " + activityname);

				/** 然后通过反射创建这个类的实例 **/
				Class<?> localClass = localDexClassLoader.loadClass(activityname);
				Constructor<?> localConstructor = localClass.getConstructor();

				Object instance = localConstructor.newInstance();

				Log.d("APK", "instance = " + instance);

				if (ApiClient.getUserInfo() != null) {

					Method[] allMethods = localClass.getDeclaredMethods();
					Class<?>[] parameters = null;
					for (Method m : allMethods) {
						if (m.getName().equals(methodName)) {
							parameters = m.getParameterTypes();
						}
					}

					Log.v("Tag", "to call sdk method=" + methodName);
					Method mthd = localClass.getDeclaredMethod(methodName, parameters);
					mthd.setAccessible(true);
					mthd.invoke(instance, context, promptChannel, ApiClient.getUserInfo());
					Log.v("Tag", "invoke ok");
				} else {
					/** 调用sdk接口 **/
					Method getChanleId = localClass.getDeclaredMethod(methodName, new Class[] { Context.class,
							String.class });

					getChanleId.setAccessible(true);
					getChanleId.invoke(instance, context, promptChannel);
				}
			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setLoginReceiver(OpenSkyLoginReceiver loginReceiver) {
		this.loginReceiver = loginReceiver;
	}

	public void setPayReceiver(OpenSkyPayReceiver payReceiver2) {
		this.payReceiver = payReceiver2;
	}

}
