package unnamed;

import java.io.IOException;

/**
 * Stand-in: the phone carrier's market billing API the title's market dialog calls (purchase of
 * points, registration as a member, commit of a receipt). Like any store stand-in it answers
 * unpaid: every request comes back with code 1 and no receipt, unless a test's own call to
 * setPaid(true) lets purchases go through.
 */
public class MarketApi {
	private static boolean paid;
	private static int receipts;

	/** For tests only: whether the market takes the payment. */
	public static void setPaid(boolean on) {
		paid = on;
	}

	public static MarketResponse purchasePoints(long appId, int points, int price, String user, String note) throws IOException, MarketException {
		return answer();
	}

	public static MarketResponse register(long appId, int plan, String user, String note) throws IOException, MarketException {
		return answer();
	}

	public static void commit(String receipt) throws IOException, MarketException {
		if (!paid || receipt == null) {
			throw new MarketException("no such receipt");
		}
	}

	private static MarketResponse answer() {
		return paid ? new MarketResponse(0, new String[] { "receipt-" + (++receipts) }) : new MarketResponse(1, new String[0]);
	}
}
