package unnamed;

/**
 * The server's answer to an action: its code ("0" for success) and the message to show.
 */
public class Result {
	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
