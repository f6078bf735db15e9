package unnamed;

public class ApiResponse {

    private Object data;
    private ErrorCode code;
    private String message;

    private boolean initialized = false;

    public Object getData() {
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
