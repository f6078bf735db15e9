/*
 * Starts the notification service at most once per process. It reads cpId, gameSeq and
 * promptChannel from the user-info XML and calls startNotificationService(Long, Integer, Integer)
 * on the given instance by reflection. If the result's string form parses as true, it shows a
 * notification that uses the package's icon drawable, found by name.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.lang.reflect.Method;

public class NotificationStarter implements Runnable {
	/**
	 * Static, so it is shared by every instance. It is set only after the notification is shown,
	 * so a false result or an exception lets a later run try again.
	 */
	private static boolean started = false;

	private Context context;
	private Object serviceInstance;
	private Class serviceClass;

	public NotificationStarter(Class serviceClass,
			Object serviceInstance,
			Context context) {
		this.serviceClass = serviceClass;
		this.serviceInstance = serviceInstance;
		this.context = context;
	}

	@Override
	public void run() {
		if (!started) {
			Log.v("notify", "start notify thread");
			// These values are parsed outside the try, so a missing or non-numeric field throws
			// NumberFormatException out of run.
			Long cpId = Long.valueOf(ApiClient.getXmlField("cpId"));
			Integer gameSeq = Integer.valueOf(ApiClient
					.getXmlField("gameSeq"));
			Integer promptChannel;
			promptChannel = Integer.valueOf(ApiClient.getXmlField("promptChannel"));
			try {
				Method method = serviceClass.getDeclaredMethod(
						"startNotificationService", new Class[] { Long.class,
								Integer.class, Integer.class });
				// setAccessible lets the call reach the method even if it is declared private.
				method.setAccessible(true);
				Object result = method.invoke(serviceInstance, new Object[] {
						cpId, gameSeq, promptChannel });
				Log.v("notify", "start notify thread" + result);
				if (result != null && Boolean.valueOf(result.toString())) {
					NotificationBuilder notiBuilder = new NotificationBuilder(
							context);
					Resources resources = context.getResources();
					// A full "package:drawable/name" string needs no separate type or package
					// argument, hence the two nulls. getIdentifier returns 0 when the drawable is
					// absent.
					int iconId = resources.getIdentifier(
							new StringBuilder(String.valueOf(context
									.getPackageName())).append(
									":drawable/brivalio_icon").toString(),
							null, null);
					notiBuilder.setIcon(iconId);
					notiBuilder.show();
					started = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
