package unnamed;

/** Pay server request 22. */
public class ChargeParams extends Order {
    public String cardNumber;
    public String cardPassword;
    public String channel;
    public int amount;
    public int faceAmount;
    public String chargeTransId;

    public ChargeParams() {
        super(22);
    }
}
