package unnamed;

/** Pay server request 2. */
public class ServerConfigRequest extends Order {

    public ServerConfigRequest() {
        super(2);
    }
}
