/*
 * Receives the account history query started by loadAccountList. On success it starts the server
 * fetch if no list has been stored yet, and it fills the form from any non-null list. A failure
 * code is ignored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class AccountListCallback extends ResultCallback {
	final AccountLoginView owner;

	AccountListCallback(AccountLoginView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResult(int code, Object retObj) {
		ArrayList list = (ArrayList) retObj;
		onAccountList(code, list);
	}

	public void onAccountList(int code, ArrayList accounts) {
		boolean accountLoadDone = code == 0;
		if (accountLoadDone) {
			if (owner.recentAccounts == null) {
				owner.fetchAccountList();
			}
			List showAccounts = null;

			if (accounts != null) {
				showAccounts = accounts;
			}

			if (showAccounts != null) {
				owner.restoreAccounts(showAccounts);
			}
		}
	}
}
