package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Watches the friend list that FriendBackgroundManager loads in the background and hands each new
 * list to onListLoaded on the main thread.
 */
public abstract class ListCallback implements Observer {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public abstract void onListLoaded(List list);

	@Override
	public void update(Observable observable, final Object data) {
		mainHandler.post(new Runnable() {
			public void run() {
				onListLoaded((List) data);
			}
		});
	}
}
