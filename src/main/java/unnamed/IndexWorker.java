/*
 * Builds index data and sections off the main thread, quits if interrupted after either step, then
 * posts the result to the builder's handler.
 */
package unnamed;

final class IndexWorker

implements Runnable {

	final IndexBuilder builder;

	IndexWorker(IndexBuilder evt) {
		super();
		builder = evt;
	}

	public void run() {
		IndexedData data = new IndexedData(builder.items, builder.labeler);
		data.build();
		if (Thread.currentThread().isInterrupted()) {
			return;
		}
		data.buildSections();
		if (Thread.currentThread().isInterrupted()) {
			return;
		}
		builder.handler.sendMessage(builder.handler.obtainMessage(235, data));
	}
}
