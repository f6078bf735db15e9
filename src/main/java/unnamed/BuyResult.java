package unnamed;

/**
 * The answer to buying goods: the result code (0 when the order went through), whether it was
 * paid, the order's serial and the message to show.
 */
public class BuyResult {
	private int resultCode;
	private boolean success;
	private String serial;
	private String message;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
