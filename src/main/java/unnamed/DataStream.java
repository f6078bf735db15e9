package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Data to be read as a stream between open and close (an encoded image, a media file).
 */
public abstract class DataStream {
    protected InputStream in;

    /** Opens the stream for reading. */
    public abstract void open() throws IOException;

    public InputStream getInputStream() {
        return this.in;
    }

    public void flush() throws IOException {
    }

    public void close() throws IOException {
        if (this.in != null) this.in.close();
        this.in = null;
    }
}
