package unnamed;

/** Pay server request 14: an order paid through an outside pay service. */
public class PayRequest extends ChargeParams {
    public String description;
    public String orderId;
    public String productName;

    public PayRequest() {
        type = 14;
    }
}
