/*
 * Reads strings from the com.nd.thirdplatform preferences file, prefixing each key with
 * com_nd_thirdplatform_; a missing key yields an empty string.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class ThirdPlatformPrefs {
	
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.nd.thirdplatform", 32768);
	}
	
	public static String getStoredValue(Context context, String key) {
		return preferences(context).getString("com_nd_thirdplatform_" + key, "");
	}

}
