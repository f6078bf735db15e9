package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends the SDK's requests to the platform server on a worker thread and tells the request's
 * listeners on the main thread: the body goes into the request's PendingRequest, then the data
 * listeners hear of it (status 200), the status listeners hear of any other HTTP status and the
 * error listeners of a failure. A cancelled or unregistered request tells no one.
 */
public class NetworkManager extends ModelFactory {
    private static NetworkManager instance;
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final Map<Integer, ListenerSet> active = new ConcurrentHashMap<>();
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "nd request");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    /** Posts the body to the url; returns the request's id. */
    public int send(String url, byte[] body, PendingRequest pending, Object extra, ListenerSet listeners,
            Context context) {
        return start(url, body, pending, listeners);
    }

    /** Fetches the url; returns the request's id. */
    public int sendGetRequest(String url, PendingRequest pending, Object extra, ListenerSet listeners,
            Context context) {
        return start(url, null, pending, listeners);
    }

    /** Tells the request's listeners nothing more. */
    public void cancel(int requestId, ListenerSet listeners) {
        active.remove(requestId, listeners);
    }

    private int start(String url, byte[] body, PendingRequest pending, ListenerSet listeners) {
        final int id = NEXT_ID.getAndIncrement();
        if (listeners != null) {
            active.put(id, listeners);
        }
        workers.execute(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(30000);
                if (body != null) {
                    c.setDoOutput(true);
                    c.setRequestMethod("POST");
                    c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = c.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    c.disconnect();
                    deliver(id, l -> l.fireStatus(id, status));
                    return;
                }
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    in.transferTo(buf);
                }
                pending.setData(buf.toByteArray());
                deliver(id, l -> l.fireData(id, status));
            } catch (Exception e) {
                deliver(id, l -> l.fireError(id, e));
            }
        });
        return id;
    }

    private interface Delivery {
        void to(ListenerSet listeners);
    }

    private void deliver(int id, Delivery d) {
        main.post(() -> {
            ListenerSet l = active.remove(id);
            if (l != null) {
                d.to(l);
            }
        });
    }
}
