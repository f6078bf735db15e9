package unnamed;

import java.nio.charset.Charset;

/**
 * Names the first of the usual encodings in which the text survives a round trip.
 */
public final class EncodingHelper {
    private static final String[] ENCODINGS = {"GB2312", "ISO-8859-1", "UTF-8", "GBK"};

    private EncodingHelper() {
    }

    public static String getEncoding(String text) {
        for (String encoding : ENCODINGS) {
            Charset charset = Charset.forName(encoding);
            if (text.equals(new String(text.getBytes(charset), charset))) {
                return encoding;
            }
        }
        return "";
    }
}
