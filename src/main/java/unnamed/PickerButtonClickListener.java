package unnamed;

import android.view.View;

/** Opens the list of remembered accounts that match the typed text. */
final class PickerButtonClickListener implements View.OnClickListener {
	final AccountLoginView owner;

	PickerButtonClickListener(AccountLoginView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showAccountPicker();
	}
}
