/*
 * Logs error-level messages with a fixed tag and prefix, only while enabled is true.
 */
package unnamed;

import android.util.Log;

final class StatisticsLog
{
  public static boolean enabled = false;

  static void log(String message) {
    if (enabled)
      Log.e("iapppayStatistics", "+++++++" + message);
  }
}
