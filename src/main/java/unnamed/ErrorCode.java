package unnamed;

/** A server error: its code and the message shown for it (ErrorCodes lists them). */
public class ErrorCode {
    private String code;
    private String message;

    private ErrorCode() {
    }

    public ErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
