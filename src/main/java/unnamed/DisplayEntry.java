package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity message about one user, as a list shows it: the user, his name and icon checksum,
 * the title over his extra items, and those items.
 */
public class DisplayEntry extends ActivityMessage {
	private String uin;
	private String name;
	private String check;
	private String itemsTitle;
	private final List<ExtItem> items = new ArrayList<ExtItem>();

	public String getUin() { return uin; }
	public void setUin(String uin) { this.uin = uin; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCheck() { return check; }
	public void setCheck(String check) { this.check = check; }
	public String getItemsTitle() { return itemsTitle; }
	public void setItemsTitle(String itemsTitle) { this.itemsTitle = itemsTitle; }
	public List<ExtItem> getItems() { return items; }
}
