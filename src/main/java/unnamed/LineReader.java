package unnamed;

import java.io.BufferedReader;
import java.io.Reader;

/**
 * Reads text a line at a time.
 */
public class LineReader extends BufferedReader {
    public LineReader(Reader in) {
        super(in);
    }
}
