package unnamed;

import android.view.View;

/** Leaves the login page. */
final class BackButtonClickListener implements View.OnClickListener {
	final AccountLoginView owner;

	BackButtonClickListener(AccountLoginView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		EventDispatcher.hideInput();
		EventDispatcher.goBack((ContentState) null);
	}
}
