package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Shows the middleware's notification, with the icon set before show(). */
public class NotificationBuilder {
	private static final int NOTIFICATION_ID = 0x6272;
	private final Context context;
	private int icon;

	public NotificationBuilder(Context context) {
		this.context = context;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void show() {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel("brivalio", "brivalio", NotificationManager.IMPORTANCE_DEFAULT));
		ApplicationInfo info = context.getApplicationInfo();
		Notification notification = new Notification.Builder(context, "brivalio")
				.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_more)
				.setContentTitle(context.getPackageManager().getApplicationLabel(info))
				.build();
		manager.notify(NOTIFICATION_ID, notification);
	}
}
