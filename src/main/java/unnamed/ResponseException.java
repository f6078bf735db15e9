package unnamed;

import java.io.IOException;

/**
 * A connection that failed, with the reason's code (10: the server answered with an HTTP
 * error).
 */
public class ResponseException extends IOException {
    public static final int HTTP_ERROR = 10;
    private final int code;

    public ResponseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
