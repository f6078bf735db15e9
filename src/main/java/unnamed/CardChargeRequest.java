package unnamed;

/** Pay server request 8. */
public class CardChargeRequest extends Order {
    public String cardNumber;

    public CardChargeRequest() {
        super(8);
    }
}
