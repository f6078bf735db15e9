/*
 * When dialog 1 is dismissed, cancels pending message 31314341 on the content's timeout handler
 * and drops the handler; other ids are ignored.
 */
package unnamed;

final class RegisterDismissListener implements DialogListener {
	final RegisterContent content;
	
	RegisterDismissListener(RegisterContent content) {
		this.content = content;
	}

	@Override
	public void onDismiss(int id) {
		if (id != 1){
			return;
		}
		if (content.timeoutHandler != null){
			content.timeoutHandler.removeMessages(31314341);
			content.timeoutHandler = null;
		}
	}
}
