package unnamed;

import android.view.View;

/** Lets the user choose another remembered account. */
final class SwitchButtonClickListener implements View.OnClickListener {
	final AccountLoginView owner;

	SwitchButtonClickListener(AccountLoginView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showAccountChoice();
	}
}
