/*
 * Pair of callbacks for showing and hiding; the friend section panel calls onShow once its index
 * is ready.
 */
package unnamed;

public interface VisibilityListener {
  void onShow();
  void onHide();
}
