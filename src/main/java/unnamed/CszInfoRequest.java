package unnamed;

/** Pay server request 17. */
public class CszInfoRequest extends Order {

    public CszInfoRequest() {
        super(17);
    }
}
