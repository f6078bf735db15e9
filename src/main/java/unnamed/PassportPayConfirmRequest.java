package unnamed;

/** Pay server request 16. */
public class PassportPayConfirmRequest extends Order {

    public PassportPayConfirmRequest() {
        super(16);
    }
}
