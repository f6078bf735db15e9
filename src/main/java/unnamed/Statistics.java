/*
 * Counts events in the "selrovan_statistics" preferences, keyed by event id and info. It hands
 * them to a StatisticsUploader thread together with the device's IMEI and IMSI, the channel and
 * the version code. The single instance is built from the first Context it is given. countEvent
 * and the uploader's subtraction lock on the same object, so counts made during an upload are
 * kept.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

public final class Statistics
{
  private static Statistics instance = null;
  private Context context;
  SharedPreferences prefs;
  SharedPreferences.Editor editor;
  String imsi;
  String imei;
  String channel;
  int versionCode;
  /**
   * Copied from StatisticsLog.enabled when the class loads; after that, changing either flag does
   * not change the other.
   */
  public static boolean debug = StatisticsLog.enabled;

  public void upload()
  {
    // Each call starts a new thread, which reads the counts and fields as they are when it runs.
    StatisticsUploader uploader = new StatisticsUploader(this);
    uploader.start();
  }

  private Statistics(Context context)
  {
    this.context = context;
    this.prefs = context.getSharedPreferences("selrovan_statistics", 0);
    this.editor = this.prefs.edit();
    try {
      // getSubscriberId and getDeviceId can throw SecurityException without the phone-state
      // permission; the catch then leaves both ids null.
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
      this.imsi = telephonyManager.getSubscriberId();
      this.imei = telephonyManager.getDeviceId();
    } catch (Exception e) {
      if (debug)
        StatisticsLog.log(e.toString());
    }
  }

  private Statistics()
  {
  }

  public static synchronized Statistics getInstance(Context context) {
    if (instance == null)
      instance = new Statistics(context);
    return instance;
  }

  public static void enableDebug() {
    debug = true;
  }

  public final void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }

  /**
   * Stores the count under "<eventId>_<eventInfo>": countEvent(3, "buy") twice gives "3_buy" = 2.
   * It commits on every call, under the same lock as the uploader's taking off of what it sent.
   */
  public final synchronized void countEvent(int eventId, String eventInfo) {
    int i = this.prefs.getInt(eventId + "_" + eventInfo, 0) + 1;
    this.editor.putInt(eventId + "_" + eventInfo, i);
    this.editor.commit();
  }

  public final void setChannel(String channel) {
    this.channel = channel;
  }

 }
