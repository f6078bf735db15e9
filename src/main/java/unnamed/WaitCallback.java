package unnamed;

/**
 * Told when the player confirms a waiting dialog.
 */
public interface WaitCallback {

	void onConfirm();
}
