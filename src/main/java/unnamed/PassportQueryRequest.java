package unnamed;

/** Pay server request 18. */
public class PassportQueryRequest extends Order {

    public PassportQueryRequest() {
        super(18);
    }
}
