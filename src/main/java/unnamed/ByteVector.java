package unnamed;

/**
 * A growing array of bytes; offset is the number of bytes written so far. Values are written
 * big-endian.
 */
class ByteVector {
    byte[] data = new byte[64];
    int offset;

    private void ensure(int n) {
        if (offset + n > data.length) {
            byte[] grown = new byte[Math.max(data.length * 2, offset + n)];
            System.arraycopy(data, 0, grown, 0, offset);
            data = grown;
        }
    }

    /** Writes a 2 byte jump offset. */
    ByteVector putShortRef(int v) {
        ensure(2);
        data[offset++] = (byte) (v >>> 8);
        data[offset++] = (byte) v;
        return this;
    }

    /** Writes a 4 byte jump offset. */
    ByteVector putIntRef(int v) {
        ensure(4);
        data[offset++] = (byte) (v >>> 24);
        data[offset++] = (byte) (v >>> 16);
        data[offset++] = (byte) (v >>> 8);
        data[offset++] = (byte) v;
        return this;
    }
}
