package unnamed;

/**
 * The market refused a request it could not take.
 */
public class MarketException extends Exception {

	public MarketException(String message) {
		super(message);
	}
}
