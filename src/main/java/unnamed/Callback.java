package unnamed;

/**
 * Run once the step it waits for has completed.
 */
public interface Callback {
	void onComplete();
}
