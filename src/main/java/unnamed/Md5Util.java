/*
 * Computes message digests as lowercase hex, mainly MD5. Strings are encoded as UTF-8 and hashed
 * by MessageDigest, and each digest byte becomes two hex digits. Failures return null instead of
 * throwing.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String text) {
        String result = null;
        try {
            result = md5(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    public static String toHex(byte[] bytes) {

        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF makes negative bytes positive, so -1 gives "ff". Single-digit
            // results such as "a" for 0x0A get a leading zero, so an MD5 digest yields 32 chars.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                ret.append('0');
            }
            ret.append(hex);
        }
        return ret.toString();
    }

    public static String digest(byte[] text, String type) {
        String result = null;
        try {
            MessageDigest sha = MessageDigest.getInstance(type);
            sha.reset();
            sha.update(text);
            result = toHex(sha.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String md5(byte[] text) {
        return digest(text, "MD5");
    }
}
