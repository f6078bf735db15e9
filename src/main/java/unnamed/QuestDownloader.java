package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a quest or map resource file (a zip) from the game server (AuthSession.gs1Url), in the
 * background or at once; getData gives its bytes once complete (null when the fetch failed).
 */
public class QuestDownloader {
    public String path;
    private volatile boolean complete;
    private volatile byte[] data;

    public void start(final String path, boolean background) {
        this.path = path;
        complete = false;
        data = null;
        Runnable fetch = new Runnable() {
            public void run() {
                try {
                    InputStream in = new URL(AuthSession.gs1Url + path).openStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
                    } finally {
                        in.close();
                    }
                    data = out.toByteArray();
                } catch (Exception e) {
                    ErrorLog.logError("quest_download_err", e);
                } finally {
                    complete = true;
                }
            }
        };
        if (background) new Thread(fetch).start();
        else fetch.run();
    }

    public boolean isComplete() {
        return complete;
    }

    /** Waits for the fetch to end. */
    public byte[] getData() {
        while (!complete) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        return data;
    }
}
