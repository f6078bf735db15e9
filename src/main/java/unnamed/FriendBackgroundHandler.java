/*
 * Runs the friend-list work on the manager's background looper and chooses the action by message
 * code.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FriendBackgroundHandler extends Handler {
	final FriendBackgroundManager manager;
	public FriendBackgroundHandler(final FriendBackgroundManager value, final Looper looper) {
		super(looper);
		manager = value;
	}
	@Override
	public void handleMessage(Message msg) {
		final int type = msg.what;
		// periodic login check
		if (5 == type) {
			// When logged out, everything stops. Otherwise the check is queued again, so it
			// repeats every 60 seconds while the user stays logged in.
			if (manager.isLoggedOut()) {
				manager.stop();
			} else {
				manager.scheduleIdleCheck();
			}
			return;
		}
		// Codes 1 to 4 need a live load task and are dropped without one, for example after stop.
		if (manager.loadTask != null) {
			FriendDataLoader loader = manager.loadTask.getLoader();
			switch (type) {
			// Codes 1 and 2 carry {Context, language}, code 3 carries a uin string, and code 4
			// carries {uin, name}.
			case 1:
			{
				Object[] params = (Object[])msg.obj;
				Context context = (Context) params[0];
				String lang = (String) params[1];
				loader.loadFriends(lang, context);
				break;
			}
			case 2:
			{
				Object[] params = (Object[])msg.obj;
				Context context = (Context) params[0];
				String lang = (String) params[1];
				loader.refreshFriends(lang, context);
				break;
			}
			case 3:
			{
				String uin = (String)msg.obj;
				loader.removeFriend(uin);
				break;
			}
			case 4:
			{
				String[] params = (String[])msg.obj;
				loader.updateFriend(params[0], params[1]);
				break;
			}
			}
		}
	}
}
