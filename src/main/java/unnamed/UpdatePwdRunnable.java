/*
 * Reports the password-update event; UpdatePwdRequestTask posts it to the UI thread after a login
 * that needs no verification.
 */
package unnamed;

class UpdatePwdRunnable implements Runnable {

	final UpdatePwdRequestTask parent;

	UpdatePwdRunnable(UpdatePwdRequestTask paramUpdatePwdRequestTask) {
		parent = paramUpdatePwdRequestTask;
	}

	@Override
	public void run() {
		parent.parent.owner.reportEvent("update_pwd", "login", 1, "登录");
	}
}
