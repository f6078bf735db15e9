package unnamed;

import java.io.ByteArrayInputStream;

/**
 * The bytes data[off..off+len) as a stream.
 */
public class ByteSection extends DataStream {
    private final byte[] data;
    private final int off;
    private final int len;

    public ByteSection(byte[] data, int off, int len) {
        this.data = data;
        this.off = off;
        this.len = len;
    }

    @Override
    public void open() {
        this.in = new ByteArrayInputStream(this.data, this.off, this.len);
    }

    public byte[] getBytes() {
        byte[] b = new byte[this.len];
        System.arraycopy(this.data, this.off, b, 0, this.len);
        return b;
    }
}
