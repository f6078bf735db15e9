package unnamed;

/** Pay server request 7. */
public class PayFormData extends Order {
    public String transId;

    public PayFormData() {
        super(7);
    }
}
