/*
 * Single shared owner of a background HandlerThread that loads and updates the friend list and
 * reports changes to observers. start stops any previous run, starts the sync service, builds a
 * fresh thread and handler, and posts a FriendLoadTask. Later calls such as requestLoad,
 * removeFriend and updateFriend queue messages to that handler, so start must run first or the
 * handler is null. stop undoes all of this and removes every observer.
 */
package unnamed;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import java.util.Observable;

public final class FriendBackgroundManager extends Observable {
	private static FriendBackgroundManager instance;
	HandlerThread thread;
	FriendLoadTask loadTask;
	FriendBackgroundHandler handler;
	public static FriendBackgroundManager getInstance() {
		if (instance == null) {
			instance = new FriendBackgroundManager();
		}
		return instance;
	}
	private FriendBackgroundManager() {
		
	}
	// makes setChanged reachable for the load listener in this package
	@Override
	protected synchronized void setChanged() {
		super.setChanged();
	}
	/**
	 * stop has just cleared thread, so a new HandlerThread is always made here. The handler is
	 * rebuilt because its looper no longer matches.
	 */
	private void startThread() {
		stop();
		FriendSyncService.getInstance().start();
		
		if (thread == null) {
			thread = new HandlerThread("FriendBgManager[thread]", android.os.Process.THREAD_PRIORITY_BACKGROUND);
			thread.start();
		}
		if (handler == null || handler.getLooper() != thread.getLooper()) {
			handler = new FriendBackgroundHandler(this, thread.getLooper());
		}
	}
	/**
	 * The task is posted rather than run directly so that it executes on the background thread.
	 */
	private void startLoad(final Context context, final String lang) {
		loadTask = new FriendLoadTask(this, context, lang);
		handler.post(loadTask);
	}
	final boolean isLoggedOut() {
		return !AccountManager2.getInstance().isLoggedIn();
	}
	/**
	 * Queues login-check code 5 to run after 60000 ms. The handler repeats the check while the
	 * user is logged in.
	 */
	final void scheduleIdleCheck() {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(5, 60000);
		}
	}
	public void start(final Context context, final String lang) {
		startThread();
		startLoad(context, lang);
	}
	public void addListener(final ListCallback callback) {
		this.addObserver(callback);
	}
	public void removeFriend(final String uin) {
		Message message = handler.obtainMessage();
		message.what = 3;
		message.obj = uin;		
		handler.sendMessage(message);
	}
	public void updateFriend(final String uin, final String name) {
		Message message = handler.obtainMessage();
		message.what = 4;
		message.obj = new String[]{uin, name};
		handler.sendMessage(message);
	}
	/**
	 * The pending task is removed from the queue and cancelled before its reference is dropped.
	 * Queued messages of every code are removed, but the handler field itself is kept.
	 */
	public void stop() {
		FriendSyncService.getInstance().stop();
		this.deleteObservers();
		if (loadTask != null) {
			if (handler!= null) {
				handler.removeCallbacks(loadTask);
			}
			loadTask.cancel();
			loadTask = null;
		}
		if (handler != null) {
			// drop pending messages of all types (1 to 5)
			for(int i = 1; i < 6; i++) {
				handler.removeMessages(i);
			}
		}
		if (thread != null) {
			thread.quit();
			thread = null;
		}
	}
	public void requestLoad(final Context context, final String lang) {
		Message message = handler.obtainMessage();
		message.what = 1;
		// Passes the application context so the queued message holds no reference to the caller's
		// context.
		message.obj = new Object[] {context.getApplicationContext(), lang};
		handler.sendMessage(message);
	}
	public void removeListener(final ListCallback listener) {
		this.deleteObserver(listener);
	}
}
