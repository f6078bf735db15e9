package unnamed;

/**
 * Gallery entry whose type selects a user (0) or app (1) icon load.
 */
public final class ExtItem {
	public int type = 0;
	public String iconKey;
	public String iconUrl;
}
