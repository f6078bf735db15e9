package unnamed;

/** Pay server request 9. */
public class ChargeQueryRequest extends Order {
    public String chargeTransId;

    public ChargeQueryRequest() {
        super(9);
    }
}
