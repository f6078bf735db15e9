/*
 * Generic reply holding a payload, an ErrorCode and a message. Only the code has a setter, so the
 * payload and message can only be filled by field-level means such as JsonUtil's field-visible
 * mapper.
 */
package unnamed;

public class ApiResponse<T> {

    private T data;
    private ErrorCode code;
    private String message;

    private boolean initialized = false;

    public T getData() {
        return data;
    }

    public void setCode(ErrorCode code) {
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
