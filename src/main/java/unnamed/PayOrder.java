package unnamed;

/** Pay server request 13. */
public class PayOrder extends Order {
    public String cardNumber;
    public String cardPassword;
    public int cardType;
    public int faceValue;
    public int payAmount;
    public String chargeTransId;
    public String cardNo;
    public String cardPwd;
    public String orderNo;
    public int price;
    public int amount;
    public String channel;
    public String orderId;

    public PayOrder() {
        super(13);
    }
}
