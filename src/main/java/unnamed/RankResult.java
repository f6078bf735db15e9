package unnamed;

/**
 * A page of a rank list, with the extra info the server sends along (the domain to show).
 */
public class RankResult extends Page {
	private String extraInfo;

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
}
