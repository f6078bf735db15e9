/*
 * Handles the result of the bind request. The button is re-enabled for every result, so a failed
 * bind can be retried.
 */
package unnamed;

final class BindResultCallback2 extends ResultCallback {
	final PhoneBindContent content;
	
	BindResultCallback2 (PhoneBindContent content) {
		this.content = content;
	}
	
	@Override
	public void onResult(int i, Object data) {
		content.bindButton.setEnabled(true);
		content.b(false);
		
		switch (i) {
		case 0:
			// On result 0 the bind is confirmed through ConfirmHelper.verify, and BindDoneCallback
			// runs when that completes.
			content.b(true);
			
			ConfirmHelper.setBusy(false);
			
			ConfirmHelper.verify(
					content.getContext(), new BindDoneCallback(this));
					
			break;
		default:
			ErrorToaster.show(this, content.getContext(), i);
			break;
		}
	}
}
