/*
 * Checked exception for input that cannot be decoded, such as malformed Base64 text.
 */
package unnamed;

public class DecodeException extends Exception {

    public DecodeException() {
        super();
    }

    public DecodeException(String msg) {
        super(msg);
    }

}
