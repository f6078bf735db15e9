/*
 * Converts byte arrays to standard Base64 text with '=' padding and back, using two lookup tables
 * filled once in the static initializer. encode walks the input in 3-byte groups, splits each into
 * four 6-bit indices into ENCODE_TABLE, then pads a 1- or 2-byte tail. decode first compacts the
 * input in place by dropping spaces, tabs, CR and LF. It then requires a multiple of 4 characters,
 * maps each through DECODE_TABLE, and treats the final quartet separately to honour padding. Both
 * methods return null for null input, and decode also returns null for malformed text.
 */
package unnamed;

public final class Base64 {
    public Base64() {
    }

    public static String encode(byte aValue[]) {
        if (aValue == null) {
            return null;
        }
        // Counting in bits sorts the tail: with 3-byte groups the remainder is 0, 8 or 16. For
        // example, 5 bytes give 40 bits, one loop and 16 bits left.
        int lDataBits = aValue.length * 8;
        if (lDataBits == 0) {
            return "";
        }
        // bits left over after the last full 24-bit group
        int lRemainderBits = lDataBits % 24;
        int lLoops = lDataBits / 24;
        // The output has 4 chars for each started group, so 5 bytes give (1+1)*4 = 8 chars.
        char[] lEncodedData = new char[(lRemainderBits != 0 ? lLoops + 1 : lLoops) * 4];
        int lIndex = 0;

        for (int i = 0; i < lLoops; i++) {
            byte lData0 = aValue[lIndex++];
            byte lData1 = aValue[lIndex++];
            byte lData2 = aValue[lIndex++];
            // The octal literals 017, 03 and 077 are 15, 3 and 63, masking the low 4, 2 and 6
            // bits. lByte0 is the low nibble of the second byte and lByte1 the low two bits of the
            // first.
            byte lByte0 = (byte) (lData1 & 00000017);

            byte lByte1 = (byte) (lData0 & 00000003);

            // Java's >> sign-extends, so for a negative byte the XOR clears the copied-in top
            // bits. For 0xFF, -1 >> 2 is still -1, and XOR 0xC0 leaves 0x3F, the needed 63.
            byte lByte2 = (byte) ((lData0 & 0xFFFFFF80) == 0 ? lData0 >> 2
                    : (lData0 >> 2) ^ 0xC0);

            byte lByte3 = (byte) ((lData1 & 0xFFFFFF80) == 0 ? lData1 >> 4
                    : (lData1 >> 4) ^ 0xF0);

            byte lByte4 = (byte) ((lData2 & 0xFFFFFF80) == 0 ? lData2 >> 6
                    : (lData2 >> 6) ^ 0xFC);

            // Each index stays below 64. The first char takes byte 0's top 6 bits, the second
            // joins byte 0's low 2 with byte 1's top 4, the third joins byte 1's low 4 with byte
            // 2's top 2, and the fourth takes byte 2's low 6. For 'M','a','n' this gives 19, 22,
            // 5, 46, i.e. "TWFu".
            lEncodedData[i * 4] = ENCODE_TABLE[lByte2];
            lEncodedData[i * 4 + 1] = ENCODE_TABLE[lByte3 | (lByte1 << 4)];
            lEncodedData[i * 4 + 2] = ENCODE_TABLE[lByte4 | (lByte0 << 2)];
            lEncodedData[i * 4 + 3] = ENCODE_TABLE[lData2 & 00000077];
        }
        // One leftover byte fills only 12 bits, so two chars are written, the second from its low
        // 2 bits moved to the top of the index, and two '=' pad the block.
        if (lRemainderBits == 8) {
            byte lData0 = aValue[lIndex++];
            byte lByte1 = (byte) (lData0 & 00000003);
            byte lByte2 = (byte) ((lData0 & 0xFFFFFF80) == 0 ? lData0 >> 2
                    : (lData0 >> 2) ^ 0xC0);
            lEncodedData[lLoops * 4] = ENCODE_TABLE[lByte2];
            lEncodedData[lLoops * 4 + 1] = ENCODE_TABLE[lByte1 << 4];
            lEncodedData[lLoops * 4 + 2] = '=';
            lEncodedData[lLoops * 4 + 3] = '=';
        } else if (lRemainderBits == 16) {
            byte lData0 = aValue[lIndex++];
            byte lData1 = aValue[lIndex++];
            byte lByte0 = (byte) (lData1 & 0x0000000F);
            byte lByte1 = (byte) (lData0 & 00000003);
            byte lByte2 = (byte) ((lData0 & 0xFFFFFF80) == 0 ? lData0 >> 2
                    : (lData0 >> 2) ^ 0xC0);
            byte lByte3 = (byte) ((lData1 & 0xFFFFFF80) == 0 ? lData1 >> 4
                    : (lData1 >> 4) ^ 0xF0);

            lEncodedData[lLoops * 4] = ENCODE_TABLE[lByte2];
            lEncodedData[lLoops * 4 + 1] = ENCODE_TABLE[lByte3 | (lByte1 << 4)];
            lEncodedData[lLoops * 4 + 2] = ENCODE_TABLE[lByte0 << 2];
            lEncodedData[lLoops * 4 + 3] = '=';
        }
        return new String(lEncodedData);
    }

    public static byte[] decode(String aValue) {
        if (aValue == null) {
            return null;
        }
        char[] lEncodedData = aValue.toCharArray();
        // Whitespace is removed in place, so only the first lDecodedLength chars of the array are
        // valid afterwards, and the length check applies to the compacted text.
        int lDecodedLength = stripWhitespace(lEncodedData);
        // Length must be a multiple of 4
        if ((lDecodedLength % 4) != 0) {
            return null;
        }
        // The buffer assumes every quartet yields 3 bytes; padded endings copy into a shorter
        // array below.
        int lLoops = lDecodedLength / 4;
        // Input that is empty or only whitespace decodes to an empty array, not null.
        if (lLoops == 0) {
            return new byte[0];
        }

        int lParts[] = new int[4];
        byte[] lDecodedData = new byte[lLoops * 3];
        int i = 0;
        int lIndex = 0;
        int lload = 0;

        // This loop decodes every quartet but the last. Padding is not accepted here, since '='
        // fails isBase64Char and the method returns null.
        for (i = 0; i < lLoops - 1; i++) {
            for (lload = 0; lload < 4; lload++) {
                char lC = lEncodedData[lIndex++];
                if (isBase64Char(lC)) {
                    lParts[lload] = DECODE_TABLE[lC];
                } else {
                    return null;
                }
            }
            // Rebuilds 3 bytes from four 6-bit values, and the byte casts drop the excess high
            // bits. For example, 19, 22, 5, 46 give 0x4D, 0x61, 0x6E.
            lDecodedData[i * 3] = (byte) ((lParts[0] << 2) | (lParts[1] >> 4));
            lDecodedData[i * 3 + 1] = (byte) (((lParts[1] & 0xf) << 4)
                    | ((lParts[2] >> 2) & 0xf));
            lDecodedData[i * 3 + 2] = (byte) ((lParts[2] << 6) | lParts[3]);
        }
        // do the last block
        char lC0 = lEncodedData[lIndex++];
        // The first two chars of the last quartet must be data; only the third and fourth may be
        // '='.
        if (!isBase64Char(lC0)) {
            return null;
        }
        char lC1 = lEncodedData[lIndex++];
        if (!isBase64Char(lC1)) {
            return null;
        }
        char lC2 = lEncodedData[lIndex++];
        char lC3 = lEncodedData[lIndex++];
        // The first output byte is computed up front because all three accepted endings need it.
        int lByte0 = ((DECODE_TABLE[lC0]) << 2) | (DECODE_TABLE[lC1] >> 4);
        if (isBase64Char(lC2) && isBase64Char(lC3)) {
            // no padding, so the last block fills all 3 bytes
            int lByte1 = (((DECODE_TABLE[lC1] & 0x0000000F) << 4) | ((DECODE_TABLE[lC2] >> 2) & 0x0000000F));
            int lByte2 = (DECODE_TABLE[lC2] << 6) | (DECODE_TABLE[lC3]);
            lDecodedData[i * 3] = (byte) lByte0;
            lDecodedData[i * 3 + 1] = (byte) lByte1;
            lDecodedData[i * 3 + 2] = (byte) lByte2;

            return lDecodedData;
        }
        if (isPadding(lC2) && isPadding(lC3)) { // "xx=="
            // padding, so only need 1 byte; the unused bits must be zero
            if ((DECODE_TABLE[lC1] & 0x0000000F) != 0) {
                return null;
            }
            // The result is cut to the full quartets' bytes plus one; for example, "TQ==" decodes
            // to the single byte 0x4D.
            byte[] lDecodedValue = new byte[i * 3 + 1];
            System.arraycopy(lDecodedData, 0, lDecodedValue, 0, i * 3);
            lDecodedValue[i * 3] = (byte) lByte0;

            return lDecodedValue;
        }
        if (isBase64Char(lC2) && isPadding(lC3)) { // "xxx="
            // padding, so only need 2 bytes; the unused bits must be zero
            if ((DECODE_TABLE[lC2] & 3) != 0) {
                return null;
            }
            int lByte1 = (((DECODE_TABLE[lC1] & 0x0000000F) << 4) | ((DECODE_TABLE[lC2] >> 2) & 0x0000000F));
            // Keeps two bytes from the last quartet; for example, "TWE=" gives 0x4D, 0x61.
            byte[] lDecodedValue = new byte[i * 3 + 2];

            System.arraycopy(lDecodedData, 0, lDecodedValue, 0, i * 3);

            lDecodedValue[i * 3] = (byte) lByte0;
            lDecodedValue[i * 3 + 1] = (byte) lByte1;

            return lDecodedValue;
        }
        // Any other ending, such as '=' followed by a data char, returns null.
        return null;
    }

    /**
     * Compacts data in place, moving non-whitespace chars to the front in their original order,
     * and returns their count. Chars beyond that count are left as they were.
     */
    private static int stripWhitespace(char data[]) {
        if (data == null) {
            return 0;
        }
        int lIndex = 0;
        int lPos = 0;
        int lEnd = data.length;
        while (lPos < lEnd) {
            if (isWhitespace(data[lPos]) == false) {
                data[lIndex++] = data[lPos];
            }
            lPos++;
        }
        return lIndex;
    }

    /**************************************************************************
     * Determines whether the aChar is whitespace or not.
     * 
     * @param aChar
     * @return true - If aChar is whitespace<br>
     *         false - If aChar is anything else
     *************************************************************************/
    private static boolean isWhitespace(char aChar) {
        boolean lReturn = false;

        if ((aChar == ' ') || (aChar == '\r') || (aChar == '\n')
                || (aChar == '\t')) {

            lReturn = true;
        }

        return lReturn;
    }

    /**
     * Returns whether or not the 'aOctect' is in Base64 alphabet.
     * <p>
     * 
     * @param aOctet
     *            - The octet to check
     * @return true - If 'aOctect' is in Base64 alphabet<br>
     *         false - If 'aOctect' is not in Base64 alphabet
     */
    private static boolean isBase64Char(char aOctet) {
        // The range check comes first so that chars at or above 128 never index past the 128-entry
        // table.
        return (aOctet < 128) && (DECODE_TABLE[aOctet] != -1);
    }

    /**
     * Returns whether or not the 'aChar' is the Base64 padding character
     * <p>
     * 
     * @param aChar
     *            - Char to check
     * @return true - If 'aChar' is <CODE>=</CODE><br>
     *         false - If 'aChar' is anything else
     */
    private static boolean isPadding(char aChar) {
        return (aChar == '=');
    }

    /**
     * Maps ASCII codes to 6-bit values, with -1 for chars outside the alphabet; isBase64Char
     * relies on that marker.
     */
    private static final byte[] DECODE_TABLE = new byte[128];

    /**
     * Maps an index to its char for the 64 Base64 digits: A-Z, a-z, 0-9, '+' and '/'.
     */
    private static final char[] ENCODE_TABLE = new char[64];

    static {
        // Every entry starts as -1. Letters, digits, '+' and '/' then get 0 to 63 in the same
        // order as ENCODE_TABLE, so decode inverts encode.
        int i;
        for (i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        int j;
        for (i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }
}
