package unnamed;

/**
 * Checks a name or message the player typed.
 */
public class InputCheck {

	/** Empty (after trimming) or holding a filtered word. */
	public static boolean isInvalid(String text) {
		return !TextFilter.isValid(text);
	}
}
