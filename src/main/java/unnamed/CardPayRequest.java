package unnamed;

/** Pay server request 12. */
public class CardPayRequest extends Order {
    public String cardNumber;
    public String cardPassword;
    public int faceValue;
    public int payAmount;
    public String payType;
    public String chargeTransId;

    public CardPayRequest() {
        super(12);
    }
}
