/*
 * Avatar tap handler: it passes the tapped AccountAvatar as the platform extra of state 4002,
 * dispatching 1008 when its type is 1 and 1012 otherwise.
 */
package unnamed;

import android.view.View;

final class RecentAccountClickListener implements View.OnClickListener {
	final AccountLoginView owner;

	RecentAccountClickListener(AccountLoginView owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		ContentState state = new ContentState(4002);
		state.putExtra("platform", v.getTag());
		int platform = ((AccountAvatar)v.getTag()).getType();
		
		if (platform == 1) {
			EventDispatcher.dispatch(1008, state);
		} else {
			EventDispatcher.dispatch(1012,
					state);
		}
	}
}
