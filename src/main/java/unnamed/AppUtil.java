/*
 * Android helpers that read the app context held in GlobalState, which must be set before any
 * call.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

public class AppUtil {

	public static int dpToPx(int dp) {
		DisplayMetrics metrics = GlobalState.appContext.getResources().getDisplayMetrics();
		float density = metrics.density;
		// Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, which is 5.
		return (int) (dp * density + 0.5f);
	}

	public static Context getContext() {
		return GlobalState.appContext;
	}

	public static void showToast(String message) {
		// Posted to the main handler, so a toast can be requested from any thread.
		GlobalState.mainHandler.post(new ToastRunnable(message));
	}

	public static InputStream openAsset(String name) throws IOException {
		return GlobalState.appContext.getAssets().open(name);
	}
}
