/*
 * Finishes a registration from RegisterContent.submitRegistration. Removing key 2 first lets a new
 * submit through. A failure shows the error and re-enables IdRes.U; a success clears
 * lastAccountName, reports statistics and runs RegisterSuccessAction.
 */
package unnamed;

final class RegisterCallback extends ResultCallback {
	final RegisterContent content;
	
	RegisterCallback(RegisterContent content) {
		this.content = content;
	}	
	
	@Override
	public void onResult(int code, Object data) {
		content.removeCallback(2);
		content.b(false);
		if (code != 0) {
			ErrorToaster.show(this, content.getContext(), code);
			content.findViewById(IdRes.U)
			.setEnabled(true);
			return;
		}

		RegisterContent.lastAccountName = null;
		StatisticsReporter.report(1, code);
		StatisticsReporter.report(3, code);
		ContentActionRunner.run(
				content,
				new RegisterSuccessAction(this));
	}
}
