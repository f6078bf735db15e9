/*
 * Runs one IndexWorker thread at a time over the given items; start cancels any previous run, and
 * the handler, bound to the constructing thread's Looper, delivers the finished index back to the
 * adapter.
 */
package unnamed;

import android.os.Handler;

final class IndexBuilder {

	Object[] items;
	LabelProvider labeler;
	Handler handler;
	IndexListener callback;
	private Thread worker;
	final FriendListAdapter adapter;

	public IndexBuilder(FriendListAdapter listAdapter, IndexListener listener) {
		adapter = listAdapter;
		handler = new IndexHandler(this);
		callback = listener;
	}

	public void cancel() {
		if (worker != null && worker.isAlive()) {
			worker.interrupt();
		}

		worker = null;
		items = null;
		labeler = null;
	}

	public void start(Object[] items, LabelProvider labeler) {
		cancel();
		this.items = items;
		this.labeler = labeler;
		worker = new Thread(new IndexWorker(this));
		worker.start();
	}

}
