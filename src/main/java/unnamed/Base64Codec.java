package unnamed;

import java.util.Base64;

/** Standard Base64: the alphabet and pad that Base64InputStream reads, and a decoder. */
public final class Base64Codec {
    public static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    public static final char PAD = '=';

    private Base64Codec() {
    }

    public static byte[] decode(String s) {
        return s == null ? null : Base64.getMimeDecoder().decode(s);
    }
}
