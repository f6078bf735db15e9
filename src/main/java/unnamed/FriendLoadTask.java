/*
 * Carries one load request onto the background thread. The constructor makes a FriendDataLoader
 * wired to report changes to the manager. run hands the loader its language and context, then
 * starts the 60-second login check.
 */
package unnamed;

import android.content.Context;

class FriendLoadTask implements Runnable {
	final FriendBackgroundManager manager;
	private FriendDataLoader loader;
	private Context context;
	private String language;
	public FriendLoadTask(final FriendBackgroundManager value, final Context context, final String lang) {
		manager = value;
		loader = new FriendDataLoader();
		this.context = context.getApplicationContext();
		language = lang;
		loader.setListener(new FriendLoadListener(this));
	}
	public void cancel() {
		// Detaches the listener before cancelling, so a cancelled load stops notifying observers.
		context = null;
		loader.setListener((FriendListUpdateListener)null);
		loader.cancel();
	}
	public FriendDataLoader getLoader() {
		return loader;
	}
	@Override
	public void run() {
		loader.setLanguage(language);
		loader.setContext(context);
		// The loader now holds the context, so the task drops its own reference.
		context = null;
		manager.scheduleIdleCheck();
	}
}
