package unnamed;

/**
 * Told when the state of the content it listens to changes.
 */
public interface ContentListener {
	void onStateChanged(int state);
}
