/*
 * A symmetric byte cipher with a fixed frame: the bytes m, 9 and 0, a version byte, four random
 * seed bytes, the XOR-masked payload, and two checksum bytes. Both directions take 16 key ints:
 * the first eight are a running mask and the last eight its per-block increments, with the seeds
 * mixed in. encrypt and decryptInPlace therefore need the same table. isM9Encrypted inspects only
 * the first two marker bytes.
 */
package unnamed;

import java.util.Random;

public class M9Codec {
    /**
     * Decrypts the bytes between header and checksum in place. Returns 0 on success, -1 for null
     * content, -2 when the input is shorter than 10 bytes or lacks the m90 marker, and -3 when the
     * checksum differs. When -3 is returned the bytes are already overwritten.
     */
    public static final int decryptInPlace(byte[] content, int[] keys) {
        if (content == null) {
            return -1;
        }

        int len = content.length;

        if (len < 10 || content[0] != 'm' || content[1] != '9' || content[2] != '0') {
            return -2;
        }

        int[] k1 = new int[8];
        System.arraycopy(keys, 0, k1, 0, 8);
        int[] k2 = new int[8];
        System.arraycopy(keys, 8, k2, 0, 8);

        byte[] seeds = new byte[8];

        // The seeds come from header bytes 4 to 7; the version byte at index 3 is not read.
        seeds[0] = content[4];
        seeds[1] = content[5];
        seeds[2] = content[6];
        seeds[3] = content[7];
        // The upper four seeds are fixed offsets of the lower four; for example, a seed of 10
        // gives 97, and a seed of 100 gives (100 + 171) % 256 = 15.
        seeds[4] = (byte) ((seeds[0] + 87) % 256);
        seeds[5] = (byte) ((seeds[1] + 29) % 256);
        seeds[6] = (byte) ((seeds[2] + 171) % 256);
        seeds[7] = (byte) ((seeds[3] + 148) % 256);

        int cks = 0x0;

        // The 8-byte header is skipped; the last 2 bytes hold the checksum
        for (int j = 8; j < len - 2; j++) {
            // Every eight payload bytes, each mask int advances by its increment and its seed; for
            // example, 10 + 20 + 5 gives 35.
            if (j % 8 == 0) {
                k1[0] = (k1[0] + k2[0] + seeds[0])%256;
                k1[1] = (k1[1] + k2[1] + seeds[1])%256;
                k1[2] = (k1[2] + k2[2] + seeds[2])%256;
                k1[3] = (k1[3] + k2[3] + seeds[3])%256;
                k1[4] = (k1[4] + k2[4] + seeds[4])%256;
                k1[5] = (k1[5] + k2[5] + seeds[5])%256;
                k1[6] = (k1[6] + k2[6] + seeds[6])%256;
                k1[7] = (k1[7] + k2[7] + seeds[7])%256;
            }

            int v = content[j] ^ k1[j % 8];
            content[j] = (byte) (v & 0xff);
            cks = cks ^ v;
        }

        // The checksum combines the XOR of all plaintext bytes with the final mask ints 0 and 1,
        // so it depends on both the data and the key.
        byte ck1 = (byte) ((k1[0] ^ cks) & 0xff);
        byte ck2 = (byte) ((cks ^ k1[1]) & 0xff);

        if (content[len - 2] != ck1 || content[len - 1] != ck2) {
            return -3;
        }

        return 0;
    }

    public static boolean isM9Encrypted(byte[] content) {
        return content != null && 2 <= content.length && (char) content[0] == 'm' && (char) content[1] == '9';
    }

    public static final byte[] encrypt(int version, byte[] content, int[] keys) {
        int[] k1 = new int[8];

        System.arraycopy(keys, 0, k1, 0, 8);

        int[] k2 = new int[8];

        System.arraycopy(keys, 8, k2, 0, 8);


        byte[] seeds = new byte[8];

        // The seeds come from a time-seeded Random, so two calls with the same input normally give
        // different output.
        int tmp = new Random(System.currentTimeMillis()).nextInt();
        seeds[0] = (byte) ((tmp >> 24) & 0xff);
        seeds[1] = (byte) ((tmp >> 16) & 0xff);
        seeds[2] = (byte) ((tmp >> 8) & 0xff);
        seeds[3] = (byte) (tmp & 0xff);


        seeds[4] = (byte) ((seeds[0] + 87) % 256);
        seeds[5] = (byte) ((seeds[1] + 29) % 256);
        seeds[6] = (byte) ((seeds[2] + 171) % 256);
        seeds[7] = (byte) ((seeds[3] + 148) % 256);

        int cks = 0x0;

        int k = 0;
        // Ten extra bytes hold the eight-byte header and the two checksum bytes, so a 5-byte input
        // gives 15 bytes.
        int suffixLen = 10;
        int len = content.length;
        byte[] encodeData = new byte[len + suffixLen];

        encodeData[k++] = 'm';
        encodeData[k++] = '9';
        encodeData[k++] = '0';

        encodeData[k++] = (byte) version;

        encodeData[k++] = seeds[0];
        encodeData[k++] = seeds[1];
        encodeData[k++] = seeds[2];
        encodeData[k++] = seeds[3];
        int j = 0;

        while (j < len) {
            if (j % 8 == 0) {
                k1[0] = (k1[0] + k2[0] + seeds[0])%256;
                k1[1] = (k1[1] + k2[1] + seeds[1])%256;
                k1[2] = (k1[2] + k2[2] + seeds[2])%256;
                k1[3] = (k1[3] + k2[3] + seeds[3])%256;
                k1[4] = (k1[4] + k2[4] + seeds[4])%256;
                k1[5] = (k1[5] + k2[5] + seeds[5])%256;
                k1[6] = (k1[6] + k2[6] + seeds[6])%256;
                k1[7] = (k1[7] + k2[7] + seeds[7])%256;
            }

            int v = content[j] & 0xff;
            encodeData[j + k] = (byte) ((v ^ k1[j % 8]) & 0xff);
            cks = cks ^ v;
            j++;
        }

        byte ck1 = (byte) ((k1[0] ^ cks) & 0xff);
        byte ck2 = (byte) ((cks ^ k1[1]) & 0xff);

        encodeData[j + k] = ck1;
        encodeData[j + k + 1] = ck2;
        return encodeData;
    }
}
