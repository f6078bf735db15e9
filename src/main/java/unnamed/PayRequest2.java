package unnamed;

/** Pay server request 5. */
public class PayRequest2 extends Order {
    public String transId;
    public String feeId;
    public String exOrderNo;
    public String acId;
    public int totalPrice;
    public int payType;
    public String payFlag;

    public PayRequest2() {
        super(5);
    }
}
