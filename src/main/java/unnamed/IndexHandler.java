/*
 * Receives the worker's message 235 on its Looper thread, swaps in the new index on the adapter
 * and notifies the listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class IndexHandler extends Handler {

	final IndexBuilder builder;

	IndexHandler(IndexBuilder evt) {
		super();
		builder = evt;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 235) {
			builder.adapter.dataSet = ((IndexedData) msg.obj);
			if (builder.callback != null) {
				builder.callback.onIndexReady();
			}
		}
	}
}
