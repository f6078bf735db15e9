package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * One fetch from the server: result holds the answer's body once it has arrived (null before),
 * and reader gives it back as text.
 */
public class FetchTask {
    public volatile byte[] result;
    public final Reader reader = new Reader();

    /** Reads the answer's body as text in the named charset ("" for the files' charset). */
    public class Reader {
        public String read(String charset) throws UnsupportedEncodingException {
            return new String(result, charset.length() == 0 ? FileUtil.charset : charset);
        }
    }
}
