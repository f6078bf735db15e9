/*
 * Downloads a whole HTTP response as a byte array, using POST when body bytes are given and GET
 * otherwise. Failed attempts are retried right away, with no delay. Each attempt opens a fresh
 * HttpConnection, follows the write-body, connect, read order, and disconnects on every path out.
 * A 404 answer is returned as null rather than raised.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class HttpDownloader {
    public static byte[] downloadBytes(int retryCount, String url) throws IOException {
        return downloadBytesRetry(retryCount, url, null);
    }

    /**
     * The loop makes retryCount + 1 attempts in all. For example, retryCount 2 allows three tries,
     * and the third failure is rethrown. A zero or negative count allows a single try.
     */
    public static byte[] downloadBytesRetry(int retryCount, String url, byte[] postData) throws IOException {
        int i = 0;
        while (true) {
            try {
                // Mode 3 enables both directions; useCache true gives the 30-second connect
                // timeout.
                HttpConnection req = new HttpConnection(url, 3, true);
                try {
                    byte[] rsp;
                    try {
                        if (postData != null) {
                            req.setRequestMethod("POST");
                            // The body only goes into HttpConnection's memory buffer here, so it
                            // must be written before connect, which sends it.
                            OutputStream rspLen = req.getOutputStream();
                            try {
                                rspLen.write(postData);
                            } finally {
                                rspLen.close();
                            }
                        } else {
                            req.setRequestMethod("GET");
                        }
                        req.connect();
                        // Throws ResponseException for any status of 400 or above.
                        DataInputStream in = req.openDataInputStreamFrom();
                        try {
                            ByteArrayOutputStream data = new ByteArrayOutputStream();
                            byte[] chunk = new byte[8192];
                            int n;
                            while ((n = in.read(chunk)) != -1) {
                                data.write(chunk, 0, n);
                            }
                            rsp = data.toByteArray();
                        } finally {
                            in.close();
                        }
                    } catch (ResponseException e) {
                        // a 404 answer yields no data instead of an error
                        if (e.getCode() != 10 || req.getResponseCode() != 404) {
                            // Any HTTP error other than 404 propagates to the outer handlers and
                            // counts as a failed attempt, so it is retried.
                            throw e;
                        }
                        rsp = null;
                    }
                    return rsp;
                } finally {
                    req.disconnect();
                }
            } catch (RuntimeException e2) {
                if (i >= retryCount) {
                    throw e2;
                }
            } catch (IOException e3) {
                if (i >= retryCount) {
                    throw e3;
                }
            }
            // Reached only after a caught failure that still has retries left; a successful
            // attempt has already returned.
            i++;
        }
    }
}
