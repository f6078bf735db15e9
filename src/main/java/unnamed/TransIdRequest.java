package unnamed;

/** Pay server request 23. */
public class TransIdRequest extends Order {
    public String channel;
    public String orderId;
    public String bankCode;
    public int amount;

    public TransIdRequest() {
        super(23);
    }
}
