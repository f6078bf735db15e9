package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity message ready to show: its type, its action, its time and its plain text; in a
 * list, also the user it is about (uin, name, icon checksum), the title over his extra items, and
 * those items.
 */
public class ActivityMessage {
	private int type;
	private MessageAction action;
	private String timestamp;
	private String content;
	private String uin;
	private String name;
	private String check;
	private String itemsTitle;
	private final List<ExtItem> items = new ArrayList<ExtItem>();

	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public MessageAction getAction() { return action; }
	public void setAction(MessageAction action) { this.action = action; }
	public String getTimestamp() { return timestamp; }
	public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
	/** The plain text set by setContent (RawMessage's getContent is its markup). */
	public String getText() { return content; }
	public void setContent(String content) { this.content = content; }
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
