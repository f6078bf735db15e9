package unnamed;

/**
 * A media or UI operation refused, with its status: 1 illegal state, 4 unsupported data.
 */
public class UnsupportedEncodingException2 extends RuntimeException {
    public final int status;

    public UnsupportedEncodingException2(int status) {
        this(status, "status " + status);
    }

    public UnsupportedEncodingException2(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getReason() {
        return this.status;
    }
}
