package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The device's ids, network and screen as the pay client reports them, and small helpers.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The IMEI, or the Android id where the phone state may not be read. */
    public static String getImei(Context context) {
        String id = null;
        try {
            id = telephony(context).getDeviceId();
        } catch (RuntimeException e) {
            // no permission to read the phone state
        }
        if (id == null || id.length() == 0) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /** The SIM's IMSI, or "" without a SIM or the right to read it. */
    public static String getImsi(Context context) {
        try {
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getMobileNumber(Context context) {
        try {
            String number = telephony(context).getLine1Number();
            return number == null ? "" : number;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** China Mobile's IMSIs start with 46000, 46002 or 46007. */
    public static boolean isChinaMobile(String imsi) {
        return imsi != null && (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007"));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** "width*height" of the screen. */
    public static String getScreenInfo(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** The date of a time given as yyyyMMddHHmm..., as yyyy-MM-dd. */
    public static String formatKey(String time) {
        if (time == null || time.length() < 8) {
            return time == null ? "" : time;
        }
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8);
    }

    /** The hour and minute of a time given as yyyyMMddHHmm..., as HH:mm. */
    public static String formatName(String time) {
        if (time == null || time.length() < 12) {
            return "";
        }
        return time.substring(8, 10) + ":" + time.substring(10, 12);
    }

    public static String join(ArrayList list) {
        if (list == null) {
            return "null";
        }
        StringBuffer buffer = new StringBuffer("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(list.get(i));
        }
        return buffer.append("]").toString();
    }

    /** Unpacks the zip file into the folder. */
    public static void extractZip(File zipFile, String folder) throws IOException {
        ZipFile zip = new ZipFile(zipFile);
        try {
            for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                File target = new File(folder, entry.getName());
                if (!target.getCanonicalPath().startsWith(new File(folder).getCanonicalPath())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                try {
                    FileOutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
