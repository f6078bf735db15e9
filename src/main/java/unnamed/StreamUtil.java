package unnamed;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stream helpers of the field and its server answers: blocks carry a short length, headers an
 * int length, answers start with an int status (0 for success). Also the current area code and
 * mode of the field.
 */
public class StreamUtil {
    public static long loadTime;
    /** The area code of the current map and the field's mode (0: normal). */
    public static int currentArea;
    public static int currentMode;

    public static int areaCode() {
        return currentArea;
    }

    public static int mode() {
        return currentMode;
    }

    /** The object id kept in the low 32 bits of a packed position or code. */
    public static int extractId(long packed) {
        return (int) packed;
    }

    public static int readStatus(DataInputStream in) throws IOException {
        return in.readInt();
    }

    public static void skipHeader(DataInput in) throws IOException {
        int n = in.readInt();
        in.skipBytes(n);
    }

    public static void skipBlock(DataInput in) throws IOException {
        int n = in.readUnsignedShort();
        in.skipBytes(n);
    }

    /** Writes an empty block. */
    public static void writeBlock(DataOutput out) throws IOException {
        out.writeShort(0);
    }

    /** Posts the body to the URL and gives the answer's stream; timeout in seconds. */
    public static InputStream post(float timeout, String url, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout((int) (timeout * 1000));
        c.setReadTimeout((int) (timeout * 1000));
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(body);
        out.close();
        return c.getInputStream();
    }
}
