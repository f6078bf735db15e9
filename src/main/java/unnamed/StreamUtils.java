/*
 * Reads character streams fully into a String by copying them through a char buffer into a
 * StringWriter. readAll(InputStream) uses the default charset and a 4096-char buffer. None of
 * these methods closes the stream or reader, so the caller must do that.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class StreamUtils {
    public static String readAll(InputStream inputStream) throws IOException {
        return readStream(inputStream, (String) null, -1);
    }

    public static String readStream(InputStream inputStream, String charsetName, int bufferSize) throws IOException {
        // A null charsetName means the platform default charset.
        return readAll(charsetName == null ? new InputStreamReader(inputStream) : new InputStreamReader(inputStream, charsetName), bufferSize);
    }

    public static String readAll(Reader reader, int bufferSize) throws IOException {
        StringWriter stringWriter = new StringWriter();
        copy(reader, stringWriter, bufferSize);
        return stringWriter.toString();
    }

    public static void copy(Reader reader, Writer writer, int bufferSize) throws IOException {
        // -1 selects a 4096-char buffer; any other value is used as the array size as it stands.
        char[] buffer = new char[(bufferSize == -1 ? 4096 : bufferSize)];
        while (true) {
            int read = reader.read(buffer);
            // read returns -1 at end of input, and that ends the copy; each chunk is written using
            // only its own length.
            if (read < 0) {
                return;
            }
            writer.write(buffer, 0, read);
        }
    }
}
