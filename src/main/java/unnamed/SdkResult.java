/*
 * Holds a result code and message exposed through getters.
 */
package unnamed;

public class SdkResult {

	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

}
