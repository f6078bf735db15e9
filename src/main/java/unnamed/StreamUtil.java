package unnamed;

import java.io.*;

public class StreamUtil {
    public static long loadTime;
    public static int areaCode() { return 0; }
    public static int extractId(long a0) { return 0; }
    public static int mode() { return 0; }
    public static InputStream post(float a0, String a1, byte[] a2) { return null; }
    public static int readStatus(DataInputStream a0) { return 0; }
    public static void skipBlock(DataInput a0) { }
    public static void skipHeader(DataInput a0) { }
    public static void writeBlock(DataOutput a0) { }
}
