package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads one URL into a local file on its own thread, going on from the bytes already in the
 * file, and tells its listener (on the main thread) of progress, the end, or a cancel/failure.
 */
class DownloadTask2 implements Runnable {
    private static final Map<Integer, DownloadTask2> running = new HashMap<Integer, DownloadTask2>();
    private static int lastId;

    private final String url;
    private final String path;
    private DownloadListener2 listener;
    private volatile boolean cancelled;
    private int id;
    private final Handler handler = new Handler(Looper.getMainLooper());

    DownloadTask2(Context context, String url, String path) {
        this.url = url;
        this.path = path;
    }

    void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    int start() {
        int id;
        synchronized (running) {
            id = ++lastId;
            this.id = id;
            running.put(id, this);
        }
        Thread thread = new Thread(this, "download-" + id);
        thread.start();
        return id;
    }

    static void cancel(int taskId) {
        DownloadTask2 task;
        synchronized (running) {
            task = running.remove(taskId);
        }
        if (task != null) {
            task.cancelled = true;
        }
    }

    @Override
    public void run() {
        boolean done = false;
        try {
            long have = new java.io.File(path).length();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                have = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                conn.disconnect();
                throw new java.io.IOException("HTTP " + code);
            }
            long length = conn.getContentLength();
            long total = length < 0 ? Integer.MAX_VALUE : have + length;
            InputStream in = conn.getInputStream();
            FileOutputStream out;
            try {
                out = new FileOutputStream(path, have > 0);
            } catch (java.io.IOException e) {
                in.close();
                conn.disconnect();
                throw e;
            }
            try {
                byte[] buf = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    have += n;
                    final long now = have;
                    final long size = total;
                    handler.post(new Runnable() {
                        public void run() {
                            if (listener != null) {
                                listener.onDownloadProgress(url, now, size);
                            }
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
                conn.disconnect();
            }
            done = !cancelled;
        } catch (Exception e) {
            done = false;
        }
        synchronized (running) {
            running.remove(id);
        }
        final boolean finished = done;
        handler.post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (finished) {
                    listener.onDownloadFinished(url, path);
                } else {
                    listener.onDownloadCancelled(url);
                }
            }
        });
    }
}
