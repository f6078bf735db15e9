package unnamed;

/**
 * The market's answer to a purchase or registration: its code (0 done, others refused) and the
 * receipts of a done purchase.
 */
public class MarketResponse {
	public final int code;
	public final String[] results;

	public MarketResponse(int code, String[] results) {
		this.code = code;
		this.results = results;
	}
}
