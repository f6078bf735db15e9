/*
 * Finishes a send by freeing key 102 so that new sends are accepted and calling b(false). On error
 * 0 it shows the success text and goes back; otherwise it shows the error.
 */
package unnamed;

final class SubmitResultCallback extends ResultCallback {
	final SubmitClickListener3 listener;

	SubmitResultCallback(SubmitClickListener3 listener) {
		this.listener = listener;
	}
	
	@Override
	public void onResult(int error, Object results) {
		listener.owner.removeCallback(102);
		listener.owner.b(false);
		
		if (error == 0) {
			ErrorToaster.show(listener.owner.getContext(), StringRes.sendSuccess);
			EventDispatcher.goBack((ContentState) null);
		} else {
			ErrorToaster.show(this, listener.owner.getContext(), error);
		}
		return;
	}
}
