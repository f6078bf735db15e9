package unnamed;

/** Pay server request 15. */
public class PassportCheckRequest extends Order {

    public PassportCheckRequest() {
        super(15);
    }
}
