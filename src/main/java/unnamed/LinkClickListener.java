package unnamed;

import android.view.View;

/** The help link: opens the help for the typed account. */
final class LinkClickListener implements View.OnClickListener {
	final AccountLoginView owner;

	LinkClickListener(AccountLoginView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		HelpNavigator.openHelp(owner.accountInput.getText().toString());
	}
}
