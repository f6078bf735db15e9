package unnamed;

/** Pay server request 6. */
public class PayConfirmRequest extends Order {
    public String feeId;
    public String transId;
    public int mode;
    public int step;

    public PayConfirmRequest() {
        super(6);
    }
}
