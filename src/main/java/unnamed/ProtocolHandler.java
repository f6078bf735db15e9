package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ProtocolHandler {
    public Connection openConnection(String url, int mode, boolean alwaysOpen) throws IOException {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return new HttpConnection(url, mode, alwaysOpen);
        }
        throw new IOException("inv_uri:" + url);
    }

    public InputStream openInputStream(String url) throws IOException {
        if (url.startsWith("resource:///")) {
            return new FileInputStream(GameEngine.instance.rootPath + url.substring("resource:///".length()));
        }
        throw new IOException(url + ":invProtocol");
    }

    public OutputStream openOutputStream(String url) throws IOException {
        // Always throws, so openDataOutputStream always throws as well.
        throw new IOException(url + ":invProtocol");
    }

    public DataInputStream openDataInputStream(String url) throws IOException {
        return new DataInputStream(openInputStream(url));
    }

    public DataOutputStream openDataOutputStream(String url) throws IOException {
        return new DataOutputStream(openOutputStream(url));
    }
}
