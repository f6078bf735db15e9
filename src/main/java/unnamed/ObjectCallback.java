/*
 * Callback that receives a single untyped value.
 */
package unnamed;

public interface ObjectCallback {
	void onValue(Object o);
}
