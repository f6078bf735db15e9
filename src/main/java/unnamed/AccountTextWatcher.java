package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Follows the account field: an account whose history has a random password shows the random
 * password tip instead of the password field (handler code 5), any other shows the field (code 4).
 */
class AccountTextWatcher implements TextWatcher {
	final UcidLoginViewCtrl owner;

	AccountTextWatcher(UcidLoginViewCtrl owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable text) {
		owner.handler.sendEmptyMessage(owner.isRandomPassword(text.toString()) ? 5 : 4);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
