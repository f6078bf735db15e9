package unnamed;

/** Thrown to the game when it calls the SDK with a missing argument. */
public class UcException extends Exception {
	public UcException(String message) {
		super(message);
	}
}
