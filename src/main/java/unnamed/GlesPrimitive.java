package unnamed;

/**
 * The sound player of the other build (BuildFlags.altMode): a port player or a free one; it
 * keeps its sound and plays nothing.
 */
public class GlesPrimitive extends FigureBase {
    public final int port;

    public GlesPrimitive() {
        this(-1);
    }

    public GlesPrimitive(int port) {
        this.port = port;
    }
}
