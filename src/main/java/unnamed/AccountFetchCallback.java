/*
 * Receives the server list of recent accounts for AccountLoginView. Success stores the list, runs
 * it through AccountListFilter and draws avatars. Failure stores an empty Vector, so later
 * visibility changes no longer refetch, and shows a toast.
 */
package unnamed;

import java.util.List;
import java.util.Vector;

final class AccountFetchCallback extends ResultCallback {
	final AccountLoginView owner;

	AccountFetchCallback(AccountLoginView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResult(int code, Object retObj) {
		List list = (List) retObj;
		onAccountsFetched(code, list);
	}

	public void onAccountsFetched(int code, List list) {
		owner.b(false);
		if (code == 0) {
			owner.recentAccounts = list;
			AccountListFilter filter = new AccountListFilter(owner.getContext());
			owner.recentAccounts = filter.filter(owner.getContext(),
					owner.recentAccounts);
			owner.showAvatars(owner.recentAccounts);
		} else {
			owner.recentAccounts = new Vector();
			ErrorToaster.show(this, owner.getContext(), code);
		}
	}
}
