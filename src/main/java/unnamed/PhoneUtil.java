package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * The phone's identity and screen for the client parameters. A value the phone does not give (no
 * SIM, no permission) is null.
 */
public class PhoneUtil {
	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getImei(Context context) {
		try {
			return telephony(context).getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getImsi(Context context) {
		try {
			return telephony(context).getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getMobi(Context context) {
		try {
			return telephony(context).getLine1Number();
		} catch (Exception e) {
			return null;
		}
	}

	public static int getResolutionX(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public static int getResolutionY(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	public static String getMacAddress(Context context) {
		try {
			WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo();
			return info != null ? info.getMacAddress() : null;
		} catch (Exception e) {
			return null;
		}
	}
}
