/*
 * Callback IndexHandler invokes after installing new index data on the adapter.
 */
package unnamed;

public interface IndexListener {
	/**
	 * @defstruct 索引准备好
	 */
	public void onIndexReady();
}
