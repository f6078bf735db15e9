package unnamed;

/** Holds the answer's body of one request once it has arrived. */
public class PendingRequest {
    private volatile byte[] data;

    public byte[] getData() {
        return data;
    }

    void setData(byte[] data) {
        this.data = data;
    }
}
