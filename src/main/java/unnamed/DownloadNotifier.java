/*
 * Shows the status-bar notifications and toasts for each download, identified by its URL. The
 * constructor looks up layout, view and string resource ids by name and stores them in static
 * fields of NotificationLayouts, NotificationIds and StringIds, which the other methods then read.
 * Each URL gets one notification, whose id is the URL's hashCode, and a cached holder with its
 * RemoteViews and a cancel PendingIntent aimed at NdDownloadService. updateProgress redraws that
 * holder, showCompleted swaps it for an install notification and drops it from the cache, and
 * showFailedToast cancels the notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.nd.commplatform.service.NdDownloadService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @defstruct 用于管理游戏在下载过程中的通知
 */
public class DownloadNotifier {

    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 按文件Url存储的通知Holder
     */
    private Map holders;
    /**
     * 通知管理器
     */
    private NotificationManager manager;

    /**
     * @param ctx
     *            软件更新上下文
     */
    public DownloadNotifier(Context ctx) {
        context = ctx;
        // Values are WeakReferences to NotificationHolder, so getHolder rebuilds a holder once the
        // collector has cleared it.
        holders = Collections.synchronizedMap(new HashMap());
        manager = (NotificationManager) context
                .getSystemService("notification");
        // Must run before any other method, since they all read the resource ids it stores; the
        // ids are static, so the latest constructed notifier's lookups apply to all instances.
        loadResourceIds();
    }

    /**
     * @defstruct 获取下载进度文本
     * @param currentSize
     *            当前下载大小
     * @param totalSize
     *            总大小
     */
    private String formatProgressText(long currentSize, long totalSize) {
        // A total of Integer.MAX_VALUE selects the one-argument format that shows only the
        // downloaded size; any other total shows both sizes.
        if (totalSize == 2147483647L)
            return String.format(context
                    .getString(StringIds.downloadProgressUnknownTotalId),
                    DeviceUtil2.formatSize(currentSize));
        return String.format(context
                .getString(StringIds.downloadProgressId), DeviceUtil2.formatSize(currentSize),
                DeviceUtil2.formatSize(totalSize));
    }

    /**
     * @defstruct 下载完成,显示到通知栏
     * @param views
     *            远程View
     * @param title
     *            游戏名称
     * @param file
     *            下载完成的文件的url
     * @param filePath
     *            下载完成的文件的绝对路径
     */
    private void showFinishedNotification(RemoteViews views, String title,
            String file, String filePath) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(268435456);
        
        // The view intent names the finished file's path with the package-archive MIME type, so
        // tapping the notification hands the file to an app that handles that type.
        intent.setDataAndType(Uri.fromFile(new File(filePath)),
                "application/vnd.android.package-archive");
        
        // The URL's hashCode is the request code, giving each download its own PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                file.hashCode(), intent, 134217728);
        Notification notification = new Notification();
        notification.contentView = views;
        notification.contentIntent = pendingIntent;
        notification.icon = android.R.drawable.stat_sys_download;
        notification.flags = (0x10 | notification.flags);
        // Posting under the same URL-derived id replaces the progress notification instead of
        // adding a second one.
        manager.notify(notificationId(file), notification);
        Toast
                .makeText(context,
                        context.getString(StringIds.downloadFinishId, title),
                        0).show();
    }

    /**
     * @defstruct 显示下载通知
     * @param holder
     *            下载显示的通知Holder
     * @param fileUrl
     *            文件url
     */
    private void postNotification(NotificationHolder holder, String fileUrl) {
        // A fresh Notification is built on each call but posted under the same id, so each
        // progress update replaces the previous one; tapping it fires the holder's cancel intent.
        Notification notification = new Notification();
        notification.contentView = holder.views;
        notification.contentIntent = holder.pendingIntent;
        notification.icon = android.R.drawable.stat_sys_download;
        notification.flags = (0x10 | notification.flags);
        manager.notify(notificationId(fileUrl), notification);
    }

    /**
     * @defstruct 加载界面控件Id
     * */
    private void loadResourceIds() {
        // getIdentifier returns 0 for a name it cannot find, so a missing resource leaves that
        // static id at 0.
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        
        NotificationLayouts.updateLayoutId = res.getIdentifier(
                "nd3_version_update", "layout", pkg);
        NotificationIds.progressBarId = res.getIdentifier("nd3_version_update",
                "id", pkg);
        NotificationIds.tipTextId = res.getIdentifier("nd3_progress_tip", "id",
                pkg);
        NotificationIds.timeTextId = res.getIdentifier("nd3_time", "id", pkg);
        NotificationIds.titleTextId = res.getIdentifier("nd3_title", "id", pkg);
        StringIds.downloadProgressUnknownTotalId = res.getIdentifier(
                "nd3_version_download_progress_2", "string", pkg);
        StringIds.downloadProgressId = res.getIdentifier(
                "nd3_version_download_progress", "string", pkg);
        StringIds.updateLoadedId = res.getIdentifier(
                "nd3_version_update_loaded", "string", pkg);
        StringIds.updateLoadingId = res.getIdentifier(
                "nd3_version_update_loading", "string", pkg);
        StringIds.downloadFailId = res.getIdentifier("nd_softpromotion_download_fail", "string", pkg);
        StringIds.downloadFinishId = res.getIdentifier("nd_softpromotion_download_finish", "string", pkg);
        StringIds.unmountedSdcardId = res.getIdentifier("nd3_unmounted_sdcard", "string", pkg);
        StringIds.downloadNowId  = res.getIdentifier("nd_softpromotion_download_now", "string", pkg);
        StringIds.downloadStartId  = res.getIdentifier("nd_softpromotion_download_start", "string", pkg);
    }

    /**
     * @defstruct 取消下载通知
     * @param fileUrl
     *            文件下载Url
     */
    private void cancelNotification(String fileUrl) {
        manager.cancel(notificationId(fileUrl));
    }

    /**
     * @defstruct 数据Id
     * @param fileUrl 
     *            文件Url
     */
    private int notificationId(String fileUrl) {
        // Two URLs with equal hashCode share one notification slot and overwrite each other.
        return fileUrl.hashCode();
    }

    /**
     * @defstruct 根据文件Url获取通知Holder
     * @param fileUrl         文件Url
     * @param fileName      文件名称-- 游戏名称
     */
    private NotificationHolder getHolder(String fileUrl, String fileName) {
        // A missing entry or a cleared reference both lead to building a new holder with fresh
        // views and a cancel intent.
        WeakReference ref = (WeakReference) holders.get(fileUrl);
        if (ref == null || ref.get() == null) {
            NotificationHolder holder = new NotificationHolder();
            ref = new WeakReference(holder);
            holder.views = buildRemoteViews(fileName);
            // Tapping the in-progress notification sends this cancel action with the URL back to
            // the download service.
            Intent service = new Intent(context, NdDownloadService.class);
            service.setAction("com.nd.commplatform.download.cancel");
            service.putExtra("fileurl", fileUrl);
            holder.pendingIntent = PendingIntent.getService(context, fileUrl
                    .hashCode(), service, 134217728);
            holders.put(fileUrl, ref);
        }

        return (NotificationHolder) ref.get();
    }

    /**
     * @defstruct 构建远程View
     * @param fileName 文件名称
     */
    private RemoteViews buildRemoteViews(String fileName) {
        // Shows the loading title with the file name and stamps the start time, as clock time if
        // the start is today and as a date otherwise.
        RemoteViews views = new RemoteViews(context.getPackageName(),
                NotificationLayouts.updateLayoutId);
        views.setTextViewText(NotificationIds.titleTextId, context.getString(
                StringIds.updateLoadingId, fileName));
        long startTime = System.currentTimeMillis();
        Date time = new Date(startTime);
        java.text.DateFormat format;
        if (DateUtils.isToday(startTime)) {
            format = DateFormat.getTimeFormat(context);
        } else {
            format = DateFormat.getDateFormat(context);
        }
        String timeStr = format.format(time);
        views.setTextViewText(NotificationIds.timeTextId, timeStr);
        views.setViewVisibility(NotificationIds.tipTextId, 0);
        return views;
    }

    /**
     * 如果sd卡没有提示
     */
    public void showUnmountedToast() {
        // Passes the string resource id directly to Toast.makeText.
        Toast.makeText(context, StringIds.unmountedSdcardId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 当前文件正在下载
     * @param fileName 文件名称
     */
    public void showDownloadNowToast(String fileName) {
        String str = context.getString(StringIds.downloadNowId, fileName);
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 开始下载提示
     * @param fileUrl      文件Url
     * @param fileName     文件名称
     */
    public void showStartToast(String fileUrl, String fileName) {
        String str = context.getString(StringIds.downloadStartId, fileName);
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 更新下载进度
     * @param fileUrl      Url
     * @param fileName     文件名称
     * @param currentSize  当期下载大小
     * @param totalSize    文件总大小
     */
    public void updateProgress(String fileUrl, String fileName,
            long currentSize, long totalSize) {
        // Creates the holder on first use, so progress can arrive before any notification exists.
        NotificationHolder holder = getHolder(fileUrl, fileName);
        RemoteViews views = holder.views;
        // Integer percent of totalSize, which must be non-zero: 512 of 1024 gives 50, and a full
        // 1024 of 1024 gives 100, clamped to 99 so only showCompleted draws a full bar.
        int progress = (int) (currentSize * 100L / totalSize);
        if (progress >= 100)
            progress = 99;
        views.setProgressBar(NotificationIds.progressBarId, 100, progress,
                false);
        views.setTextViewText(NotificationIds.tipTextId, formatProgressText(
                currentSize, totalSize));
        postNotification(holder, fileUrl);
    }

    /**
     * 下载完成
     * 
     * @param fileUrl
     *            文件Url
     * @param fileName
     *            文件名称
     * @param filePath
     *            文件路径
     */
    public void showCompleted(String fileUrl, String fileName, String filePath) {
        // The holder is looked up or rebuilt so its views can be reused, and is removed from the
        // cache once the install notification is posted.
        NotificationHolder holder = getHolder(fileUrl, fileName);
        RemoteViews views = holder.views;
        views.setTextViewText(NotificationIds.titleTextId, context.getString(StringIds.updateLoadedId, fileName));
        views.setProgressBar(NotificationIds.progressBarId, 100, 100, false);
        views.setViewVisibility(NotificationIds.tipTextId, 8);
        showFinishedNotification(views, fileName, fileUrl, filePath);
        // Removing the entry means a later download of the same URL starts with fresh views.
        holders.remove(fileUrl);
    }
    
    /**
     * 下载失败
     * @param fileUrl 文件Url
     * @param fileName 文件名称
     */
    public void showFailedToast(String fileUrl, String fileName) {
        String str = context.getString(StringIds.downloadFailId, fileName);
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        // Removes the URL's progress notification from the status bar.
        cancelNotification(fileUrl);
    }
}
