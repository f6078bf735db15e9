package unnamed;

import android.app.PendingIntent;
import android.widget.RemoteViews;

/**
 * <strong>NotificationHolder.java</strong>
 * <ul>
 * <li>功能：通知封装类...</li>
 * <p>
 * 
 */

final class NotificationHolder {
    
	/**
	 * 远程View--通知界面
	 */
	RemoteViews views;
	/**
	 * PendingIntent意图--点击停止
	 */
	PendingIntent pendingIntent;
}
