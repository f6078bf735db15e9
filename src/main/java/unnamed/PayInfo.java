package unnamed;

import java.io.Serializable;

/**
 * What the game pays for: the amount, the role, and the order info that the SDK's server hands
 * back to the game's server with the pay result. subject, body, price and orderId are the same
 * order written out for a pay client's own order form.
 */
public class PayInfo implements Serializable {
	public String subject;
	public String body;
	public String price;
	public String orderId;
	private boolean success;
	private float amount;
	private String callbackInfo;
	private String grade;
	private String roleId;
	private String roleName;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/** The order's info, handed back to the game's server as the pay callback info. */
	public void setOrderInfo(String orderInfo) {
		this.callbackInfo = orderInfo;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}

	/** The fixed amount to pay, in whole yuan; 0 lets the player choose it on the pay page. */
	public int getAmount() {
		return (int) amount;
	}

	/** The amount as the pay page request sends it. */
	public float getId() {
		return amount;
	}

	public String getGrade() {
		return grade;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}
}
