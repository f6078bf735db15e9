package unnamed;

import android.content.DialogInterface;

/**
 * Confirms unbinding: unbinds the platform of the chosen binding from the account.
 */
final class UnbindConfirmListener implements DialogInterface.OnClickListener {
	final BindPlatformClickListener owner;
	final IndexedLabel label;

	UnbindConfirmListener(BindPlatformClickListener owner, IndexedLabel label) {
		this.owner = owner;
		this.label = label;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.unbindPlatform(String.valueOf(label.getIndex()), label.getLabel());
	}
}
