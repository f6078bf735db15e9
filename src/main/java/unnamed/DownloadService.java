/*
 * Handles download start and cancel intents for the Service passed in as the context, dispatching
 * on the intent's action string. A start is checked, in order, for mounted storage, a URL already
 * in the tasks map, names that stay inside the download directory and an existing final file. Only
 * then does addTask record it and launch a DownloadTask2 that writes a temp file, with
 * ServiceListener reporting back through the map. init must run first, since it sets the static
 * baseDir that getDownloadDir reads and creates the map, notifier and listener.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;

import com.nd.commplatform.service.NdDownloadService;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DownloadService {

    private static String baseDir;
    private Context context;
    /**
     * URL to DownloadInfo for downloads in flight; ServiceListener removes entries when a task
     * finishes or is cancelled.
     */
    Map tasks;
    DownloadNotifier notifier;
    private ServiceListener listener;

    public DownloadService(Context context) {
        this.context = context;
    }

    private void addTask(String url, DownloadInfo info) {
        // Recorded before the task starts, so callbacks for this URL find the info and repeat
        // starts are rejected as duplicates.
        tasks.put(url, info);

        info.sendStart();
        notifier.showStartToast(url, info.getTitle());
        DownloadTask2 task = new DownloadTask2(context, url, new StringBuilder(getDownloadDir()).append(info.getTempFileName()).toString());
        task.setListener(listener);
        // The first progress report uses the temp file's current length, which is 0 when no
        // partial file exists.
        info.sendProgress(fileLength(new StringBuilder(getDownloadDir()).append(info.getTempFileName()).toString()), info.getFileSize());
        info.setTaskId(task.start());
    }

    // Returns true if the file is missing or was deleted as stale or empty
    private static boolean deleteStaleFile(String path) {
        try {
            File file = new File(path);
            if (!file.exists())
                return true;
            if (file.isDirectory())
                return false;
            long lastModified = file.lastModified();
            long now = System.currentTimeMillis();
            // Integer division by 86400000 ms counts whole days, so a file last changed 36 hours
            // ago gives 1 and is kept, while one 48 hours old gives 2 and is deleted; a future
            // timestamp skips this age check.
            if ((now > lastModified) && ((now - lastModified) / 86400000L > 1L)) {
                file.delete();
                return true;
            }
            if (file.length() <= 0L) {
                file.delete();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static long fileLength(String path) {
        File file = new File(path);
        if (file.exists())
            return file.length();
        return 0L;
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            stopIfIdle();
        } else {
            String str = intent.getAction();
            if ("com.nd.commplatform.download.cancel".equals(str))
                cancelTask(intent);
            else if ("com.nd.commplatform.download.start".equals(str))
                startTask(intent);
        }
    }

    /**
     * Only prunes .apk files in the download directory that are stale or empty, creating the
     * directory first; nothing is put back into the tasks map.
     */
    private void restoreTasks() {
        if (!isStorageMounted()) {
            return;
        }
        String dir = getDownloadDir();
        File dirFile = new File(dir);
        dirFile.mkdirs();
        String[] names = dirFile.list(new ApkFileFilter(this));
        if (names != null) {
            int count = names.length;

            for (int i = 0; i < count; ++i) {
                String str = names[i];
                deleteStaleFile(new StringBuilder(dir).append(str).toString());
            }
        }
    }

    private void cancelTask(Intent intent) {
        String str = intent.getStringExtra("fileurl");
        DownloadInfo info = (DownloadInfo) tasks.remove(str);
        if (info != null) {
            // Stops the running task, deletes its partial temp file, then reports status 5 through
            // the DownloadInfo.
            DownloadTask2.cancel(info.getTaskId());
            try {
                File file = new File(new StringBuilder(getDownloadDir()).append(info.getTempFileName()).toString());
                if (file.exists())
                    file.delete();
            } catch (Exception e) {
                Log.d("com.nd.commplatfrom", new StringBuilder("delete ").append(info.getTempFileName()).append(" fail").toString());
            }
            info.sendStatus(5);
        }
    }

    final void stopIfIdle() {
        // Precondition: context is the running Service; otherwise the cast throws
        // ClassCastException.
        if (tasks.size() <= 0)
            ((Service) context).stopSelf();
    }

    private void startTask(Intent intent) {
        String str = intent.getStringExtra("fileurl");
        DownloadInfo info = new DownloadInfo(intent.getExtras());
        // Each rejected start still sends a start event and a distinct status, 1 here, 2 for a
        // duplicate URL and 4 for a name outside the download directory, then stops the service if
        // idle.
        if (!isStorageMounted()) {
            info.sendStart();
            info.sendStatus(1);
            notifier.showUnmountedToast();
            stopIfIdle();
        } else if (tasks.containsKey(str)) {
            info.sendStart();
            info.sendStatus(2);
            notifier.showDownloadNowToast(info.getTitle());
            stopIfIdle();
        } else if (!isInDownloadDir(info.getFileName())
                || !isInDownloadDir(info.getTempFileName())) {
            info.sendStart();
            info.sendStatus(4);
            stopIfIdle();
        } else {
            String path = new StringBuilder(getDownloadDir()).append(info.getFileName()).toString();

            if (new File(path).exists()) {
                info.sendStart();
                info.sendFinished();
                notifier.showCompleted(str, info.getTitle(), path);
                stopIfIdle();
            } else {
                addTask(str, info);
            }
        }
    }

    private static boolean isStorageMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    // Returns true if the given name resolves to a file directly or indirectly inside the download directory
    private static boolean isInDownloadDir(String name) {
        try {
            String dir = getDownloadDir();
            String base = new File(dir).getCanonicalPath();
            String target = new File(new StringBuilder(dir).append(name).toString()).getCanonicalPath();
            // The canonical base gets a trailing separator, so base "/d/pkg" is compared as
            // "/d/pkg/" and a name resolving to "/d/x.apk" or to a path under "/d/pkg2" fails.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    static String getDownloadDir() {
        String externalPath = Environment.getExternalStorageDirectory().getPath();
        if (externalPath != null && !externalPath.equals("")) {
        	return new StringBuilder(externalPath).append(baseDir).toString();
        } else {
        	return new StringBuilder("/sdcard").append(baseDir).toString();
        }
    }
    public int handleStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return 2;
    }

    public IBinder getBinder(Intent intent) {
        return null;
    }

    public void init() {
        listener = new ServiceListener(this);
        tasks = Collections.synchronizedMap(new HashMap());
        // Built once per init from the package name; getDownloadDir appends it to the external
        // storage root, giving a path that ends with a separator so file names can be appended
        // directly.
        baseDir = new StringBuilder("/ndcommplatform/downappext/").append(context.getPackageName()).append("/").toString();
        notifier = new DownloadNotifier(context);
        restoreTasks();
    }

    public void handleStart(Intent intent, int startId) {
        handleIntent(intent);
    }

    // #################static method###########################
    public static void startDownload(Context context,
            String fileName, String fileUrl, long fileSize,
            ResultReceiver receiver, String title) {
        Intent intent = new Intent(context, NdDownloadService.class);
        intent.setAction("com.nd.commplatform.download.start");
        intent.putExtra("fileurl", fileUrl);
        intent.putExtra("filename", fileName);
        intent.putExtra("filesize", fileSize);
        intent.putExtra("receiver", receiver);
        // fileurl is read back in startTask, and the whole extras bundle is handed to
        // DownloadInfo.
        intent.putExtra("title", title);
        context.startService(intent);
    }
}
