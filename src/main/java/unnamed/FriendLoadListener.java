/*
 * Forwards a changed friend list to the manager's observers.
 */
package unnamed;

import java.util.List;

class FriendLoadListener implements FriendListUpdateListener {
	final FriendLoadTask task;
	FriendLoadListener(final FriendLoadTask value) {
		task = value; 
	}
	@Override
	public void onFriendsChanged(List result) {
		// Observable skips notifyObservers unless setChanged has run first.
		task.manager.setChanged();
		task.manager.notifyObservers(result);
	}
}
