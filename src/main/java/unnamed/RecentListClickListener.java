/*
 * More-tile handler: it sends the whole recentAccounts list, including accounts not shown as
 * avatars, under list in state 4001.
 */
package unnamed;

import android.view.View;

final class RecentListClickListener implements View.OnClickListener {
	final AccountLoginView owner;

	RecentListClickListener(AccountLoginView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ContentState content = new ContentState(
				4001);
		content.putExtra("list", owner.recentAccounts);
		EventDispatcher.dispatch(1005, content);
	}
}
