package unnamed;

/** Pay server request 11: an order charged from a card. */
public class ChargeRequest extends PayOrder {
    public ChargeRequest() {
        type = 11;
    }
}
