package unnamed;

/** Pay server request 19. */
public class PaymentParams extends Order {

    public PaymentParams() {
        super(19);
    }
}
