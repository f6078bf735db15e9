/*
 * Top-button handler set by a(View) in AccountLoginView; a click calls EventDispatcher.goBack with
 * no state.
 */
package unnamed;

import android.view.View;

final class AccountClickListener implements View.OnClickListener {
	final AccountLoginView owner;

	AccountClickListener(AccountLoginView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		EventDispatcher.goBack((ContentState) null);
	}
}
