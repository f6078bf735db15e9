/*
 * Link handler set by a(View); it opens help through HelpNavigator with the account text exactly
 * as typed, untrimmed.
 */
package unnamed;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {
	final AccountLoginView owner;

	HelpClickListener(AccountLoginView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		HelpNavigator.openHelp(owner.accountInput
				.getText().toString());
	}
}
