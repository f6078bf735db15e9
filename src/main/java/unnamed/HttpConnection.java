/*
 * Wraps HttpURLConnection behind the HttpRequest interface. Any request body is buffered in memory
 * by getOutputStream and sent only when connect runs. A response whose length is known is read
 * entirely into memory before it is returned. The expected order is: set method and headers, write
 * the body, connect, then read. Checked IOExceptions from connect and getResponseCode are rethrown
 * unchecked through sneakyThrow.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public class HttpConnection implements HttpRequest {
    HttpURLConnection connection;
    ByteArrayOutputStream requestBody;

    /**
     * mode 1 enables input, mode 2 output and mode 3 both. useCache chooses a 30-second or a
     * 600-second connect timeout; no read timeout is set. The User-Agent header is added only when
     * GameEngine.instance has one.
     */
    public HttpConnection(String url, int mode, boolean useCache) throws IOException {
        this.connection = (HttpURLConnection) new URL(url).openConnection();
        this.connection.setDoInput(mode == 1 || mode == 3);
        this.connection.setDoOutput(mode == 2 || mode == 3);
        this.connection.setConnectTimeout((useCache ? 30 : 600) * 1000);
        if (GameEngine.instance.userAgent != null) {
            this.connection.setRequestProperty("User-Agent", GameEngine.instance.userAgent);
        }
    }

    @Override
    public long getContentLength() {
        return (long) this.connection.getContentLength();
    }

    @Override
    public void setRequestMethod(String v) throws ProtocolException {
        this.connection.setRequestMethod(v);
    }

    @Override
    public void setRequestHeader(String key, String v) {
        this.connection.setRequestProperty(key, v);
    }

    @Override
    public DataInputStream openDataInputStreamFrom() throws IOException {
        // Any status of 400 or above becomes a ResponseException carrying HTTP_ERROR and the
        // numeric status. HttpDownloader uses this to tell a 404 apart from other failures.
        if (getResponseCode() >= 400) {
            throw new ResponseException(ResponseException.HTTP_ERROR, "HTTP " + getResponseCode());
        }
        return new DataInputStream(getInputStream());
    }

    @Override
    public String getHeaderField(String usr) {
        return this.connection.getHeaderField(usr);
    }

    @Override
    public void connect() {
        try {
            // A body exists only if getOutputStream was called. It is cleared after sending so a
            // repeated connect does not post it twice, and the stream is closed even when the
            // write fails.
            if (this.requestBody != null) {
                OutputStream out = this.connection.getOutputStream();
                try {
                    this.requestBody.writeTo(out);
                    this.requestBody = null;
                } finally {
                    out.close();
                }
            }
            this.connection.connect();
        } catch (IOException e) {
            // Lets an IOException leave a method that declares none; callers that catch
            // IOException, such as HttpDownloader, still receive it.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void disconnect() {
        this.connection.disconnect();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // A negative length (unknown) returns the live stream unbuffered. Otherwise exactly that
        // many bytes are read: 20000 is read as 8192, 8192 and 3616. The underlying stream is
        // closed afterwards. A stream that ends early throws EOFException, and a length of 0
        // yields an empty stream.
        int contentLength = (int) getContentLength();
        InputStream in = this.connection.getInputStream();
        if (contentLength < 0) {
            return in;
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            byte[] chunk = new byte[8192];
            int remaining = contentLength;
            while (remaining > 0) {
                int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
                if (n < 0) {
                    throw new EOFException();
                }
                buf.write(chunk, 0, n);
                remaining -= n;
            }
            return new ByteArrayInputStream(buf.toByteArray());
        } finally {
            in.close();
        }
    }

    @Override
    public OutputStream getOutputStream() {
        // Each call starts a new buffer, dropping anything written through an earlier returned
        // stream.
        this.requestBody = new ByteArrayOutputStream();
        return this.requestBody;
    }

    @Override
    public int getResponseCode() {
        try {
            return this.connection.getResponseCode();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String getResponseMessage() throws IOException {
        return this.connection.getResponseMessage();
    }

    @Override
    public long getLastModified() {
        return this.connection.getLastModified();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original exception object is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)" to satisfy
        // the compiler; the method never returns.
        throw (T) thrown;
    }
}
