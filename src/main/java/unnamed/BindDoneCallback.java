/*
 * Runs once the bind has been confirmed: it clears the phone held by ConfirmHelper, shows the
 * bind-success toast and asks EventDispatcher to go back.
 */
package unnamed;

final class BindDoneCallback implements Callback {
	final BindResultCallback2 bindCallback;
	
	BindDoneCallback (BindResultCallback2 bindCallbck) {
		this.bindCallback = bindCallbck;
	}
	
	public void onComplete() {
		bindCallback.content.b(false);
		
		ConfirmHelper.clearPhone(bindCallback.content.getContext());
		
		ErrorToaster.show(
				bindCallback.content.getContext(),
					StringRes.phoneBindSuccess);
		
		EventDispatcher.goBack(null);
	}
}
