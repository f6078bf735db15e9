package unnamed;

/** The server's answer to a login request (see {@link RequestResponse}). */
public class ResponseParser2 extends RequestResponse {
    public ResponseParser2(byte[] data) {
        super(data);
    }
}
