/*
 * Holds two tables of encoded key strings and turns either one into the 16 key ints M9Codec needs.
 * Each entry is XOR-decoded from four-digit decimal groups, Base64-decoded and packed into an int.
 * The decodeWithTable methods decrypt a framed buffer and return its payload as text,
 * encryptToBytes frames text with table B, and md5Hex returns a digest as lowercase hex.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtil {
    /**
     * Sixteen entries, one per M9Codec key int; decodeWithTableB and encryptToBytes share this
     * table.
     */
    static private final String[] SDK_KA11 = { "",
            "", "", "",
            "", "",
            "", "",
            "", "",
            "", "",
            "", "",
            "", "" };

    static private final String[] SDK_KA10 = { "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "" };

    /**
     * Each digest byte becomes two lowercase hex digits, so 0x0a gives 0a. A
     * NoSuchAlgorithmException is logged and gives an empty string.
     */
    static public String md5Hex(String s) {
        MessageDigest m;
        try {
            m = MessageDigest.getInstance("");
            StringBuilder md5String = new StringBuilder();
            m.reset();
            m.update(s.getBytes());
            byte[] aa = m.digest();
            md5String.setLength(0);
            for (int i = 0; i < aa.length; i++) {
                int ii = aa[i] & 0xff;// 其16进制为00到FF（16进制为单位）
                if (ii < 0x10)// 转成16进制后，只有一位
                    md5String.append('0');// 那么要在高位补0
                md5String.append(Integer.toHexString(ii));
            }
            return md5String.toString();
        } catch (NoSuchAlgorithmException e) {
            SdkLogger.logWarningMessage("SecurityUtil", "static",
                    e.toString());
        }
        return "";
    }

    /**
     * XORs each char with the key, cycled from its start, and writes each result as decimal padded
     * to four digits; for example, 'A' (65) with key 'B' (66) gives 3, written 0003. Codes of
     * 10000 or more are written with five digits and no padding.
     */
    static public String xorEncode(String str, String key) {

        int[] encodeInt = new int[str.length()];

        int strIndex = 0;
        int keyIndex = 0;

        while (strIndex < str.length()) {
            if (keyIndex == key.length()) {
                keyIndex = 0;
            }
            encodeInt[strIndex] = str.charAt(strIndex) ^ key.charAt(keyIndex);
            strIndex++;
            keyIndex++;
        }

        String zero = "";
        String encodeString = "";
        String tmp = "";

        for (int i = 0; i < str.length(); i++) {
            if (encodeInt[i] < 10) {
                tmp = zero + "000" + encodeInt[i];
            } else if (encodeInt[i] < 100) {
                tmp = zero + "00" + encodeInt[i];
            } else if (encodeInt[i] < 1000) {
                tmp = zero + "0" + encodeInt[i];
            } else {
                tmp = zero + encodeInt[i];
            }
            encodeString = encodeString + tmp;
        }

        return encodeString;
    }

    /**
     * Returns the bytes between the 8-byte header and the 2-byte checksum as text in the platform
     * default charset; a 15-byte buffer gives 5 bytes of text.
     */
    static public String decodeWithTableB(byte[] content) {
        int[] decodeKey = buildKeyTable(SDK_KA11);
        M9Codec.decryptInPlace(content, decodeKey);
        return new String(content, 8, content.length - 8 - 2);
    }

    /**
     * Reverses xorEncode: each group of four chars is parsed as a decimal number and XORed with
     * the cycled key char, so 0003 with key 'B' gives 'A'. Chars left over past a multiple of four
     * are ignored.
     */
    static public String xorDecode(String str, String key) {

        char[] decodeChar = new char[str.length() / 4];

        int strIndex = 0;
        int keyIndex = 0;

        while (strIndex < str.length() / 4) {
            if (keyIndex == key.length()) {
                keyIndex = 0;
            }
            decodeChar[strIndex] = (char) Integer.parseInt(str.substring(
                    strIndex * 4, strIndex * 4 + 4));// 把每4个char 转为Int型
            decodeChar[strIndex] = (char) (decodeChar[strIndex] ^ key
                    .charAt(keyIndex));
            strIndex++;
            keyIndex++;
        }

        String decodeString = "";

        for (int i = 0; i < str.length() / 4; i++) {
            decodeString = decodeString + decodeChar[i];
        }

        return decodeString;
    }

    /**
     * Gives one int per table entry: the entry is XOR-decoded, given a fixed prefix and suffix,
     * Base64-decoded, and its first four bytes are packed big-endian.
     */
    static private int[] buildKeyTable(String[] src) {
        int[] out = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            String k = "" + src[i];
            String k1 = xorDecode(k, "");

            k1 = "AAAA" + k1 + "==";
            byte[] k2 = null;
            try {
                k2 = Base64Util.decode(k1);
            } catch (DecodeException e) {
                SdkLogger.logWarning("SecurityUtil", "getDecodeKey",
                        "", e);
            }
            out[i] = bytesToInt(k2);
        }

        return out;
    }

    static public String decodeWithTableA(byte[] content) {
        int[] decodeKey = buildKeyTable(SDK_KA10);
        M9Codec.decryptInPlace(content, decodeKey);
        return new String(content, 8, content.length - 8 - 2);
    }

    /**
     * Encodes with the platform default charset and writes version 5 into the header byte.
     */
    static public byte[] encryptToBytes(String content) {
        int[] encryptKey = buildKeyTable(SDK_KA11);
        byte[] out = M9Codec.encrypt(0x5, content.getBytes(), encryptKey);
        return out;
    }

    /**
     * Packs big-endian, so bytes 00 00 01 02 give 258; the array needs at least four bytes.
     */
    private static int bytesToInt(byte[] bytes) {
        int result = 0;
        for (int i = 0; i < 4; i++) {
            result = (result << 8) | (bytes[i] & 0xff);
        }
        return result;
    }
}
