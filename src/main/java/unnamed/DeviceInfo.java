/*
 * Device description of SDK level, manufacturer and release, built at class load.
 */
package unnamed;

import android.os.Build;

public final class DeviceInfo {

	public static final String DEVICE_INFO = ("API Level-" + Build.VERSION.SDK + " - " + Build.MANUFACTURER + "-" + Build.VERSION.RELEASE);

}
