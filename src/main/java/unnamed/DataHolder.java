package unnamed;

/**
 * Encoded data (an encoded image) with the stream to read it.
 */
public abstract class DataHolder {
    protected final byte[] bytes;

    protected DataHolder(byte[] bytes) {
        this.bytes = bytes;
    }

    public abstract DataStream getStream();
}
