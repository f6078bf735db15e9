package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;

/**
 * An HTTP connection: request method and headers, body out, answer in.
 */
public interface HttpRequest extends Connection {
    long getContentLength();

    void setRequestMethod(String method) throws ProtocolException;

    void setRequestHeader(String key, String value);

    DataInputStream openDataInputStreamFrom() throws IOException;

    String getHeaderField(String name);

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream();

    int getResponseCode() throws IOException;

    String getResponseMessage() throws IOException;

    long getLastModified();
}
