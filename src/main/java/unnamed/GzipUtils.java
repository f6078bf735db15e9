/*
 * Compresses a string with GZIP and returns it as Base64 text from Base64Util, or returns the
 * input unchanged when it is blank.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    public static String compress(String str) {
        // A null, empty or whitespace-only input is returned as it came in, so null stays null.
        if (StringUtils2.isBlank(str)) {
            return str;
        }
        String result = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            // getBytes uses the platform default charset, so whoever decodes the output must use
            // the same charset.
            gzipOutputStream.write(str.getBytes());
            // The GZIP stream is closed before the bytes are read, because closing writes its
            // remaining data and trailer into the byte stream.
            gzipOutputStream.close();
            result = Base64Util.encode(byteArrayOutputStream.toByteArray());
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            SdkLogger.logErrorWithException("ZipUtil", "compress", "unknown error", e.getMessage(), e);
        }
        return result;
    }
}
