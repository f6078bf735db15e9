package com.nd.commplatform.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.Timer;

import unnamed.AccountManager2;
import unnamed.EventDispatcher;
import unnamed.NotificationMessageReceiver;
import unnamed.NotificationPollTask;
import unnamed.NotificationRefreshRunnable;
import unnamed.NotificationStartRunnable;
import unnamed.NotificationSuppressionCondition;

/**
 * The platform's new-message service: while it runs it asks the server every minute for the
 * logged-in user's new messages (friends' and the system's counts) and posts a notification when
 * their total changes, unless the platform's own screens are showing.
 */
public class NdNewMessageNotification extends Service {
    static final long POLL_MS = 60_000L;
    static final long SHOW_MS = 10_000L;
    static final int NOTIFICATION_ID = 0x6e64;
    private static int[] counts = new int[2];
    private static boolean notifying = true;

    /** Asks the server for the counts (posted to the main thread by the poll task). */
    public final Runnable b = new NotificationRefreshRunnable(this);
    private Handler handler;
    private Timer timer;
    private boolean running;
    private int shownCount;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        running = true;
        timer = new Timer("nd messages", true);
        timer.schedule(new NotificationPollTask(this), 0, POLL_MS);
    }

    @Override
    public void onDestroy() {
        running = false;
        if (timer != null) {
            timer.cancel();
        }
        cancelNotification(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The last counts: friends' messages and system messages. */
    public static int[] getCounts() {
        return counts;
    }

    public static void setCounts(int[] result) {
        counts = new int[] {result[0], result[1]};
    }

    /** Whether new messages are notified at all. */
    public static boolean isNotifying() {
        return notifying;
    }

    /** Whether the service still runs. */
    public static boolean isRunning(NdNewMessageNotification n) {
        return n.running;
    }

    /** Whether a notification may show now: not while the platform's screens are open. */
    public static boolean canShowNotification(NdNewMessageNotification n) {
        return !EventDispatcher.hasNavigator();
    }

    /** The total that the shown notification tells. */
    public static int getShownCount(NdNewMessageNotification n) {
        return n.shownCount;
    }

    public static void setShownCount(NdNewMessageNotification n, int count) {
        n.shownCount = count;
    }

    /** Removes the notification. */
    public static void cancelNotification(NdNewMessageNotification n) {
        NotificationManager nm = (NotificationManager) n.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(NOTIFICATION_ID);
        }
    }

    /** Posts the notification of the new messages; it goes away after a while. */
    public static void showNotification(NdNewMessageNotification n) {
        NotificationManager nm = (NotificationManager) n.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        String channel = "nd_messages";
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(channel, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(n, channel);
        } else {
            b = new Notification.Builder(n);
        }
        Intent open = new Intent(n, com.nd.commplatform.activity.SNSControlCenterActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        b.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("New messages")
                .setContentText(n.shownCount + " new")
                .setNumber(n.shownCount)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(n, 0, open, PendingIntent.FLAG_IMMUTABLE));
        nm.notify(NOTIFICATION_ID, b.build());
        n.handler.postDelayed(new NotificationStartRunnable(n), SHOW_MS);
    }

    public static Handler getHandler(NdNewMessageNotification n) {
        return n.handler;
    }

    /** Asks the server for the counts unless notifications are suppressed now. */
    public static void requestCounts(NdNewMessageNotification n) {
        if (new NotificationSuppressionCondition(n).isMet()) {
            return;
        }
        AccountManager2.getInstance().queryMessageCount(n, new NotificationMessageReceiver(n));
    }
}
