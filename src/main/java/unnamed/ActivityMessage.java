package unnamed;

/**
 * An activity message ready to show: its type, its action, its time and its plain text.
 */
public class ActivityMessage {
	private int type;
	private MessageAction action;
	private String timestamp;
	private String content;

	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public MessageAction getAction() { return action; }
	public void setAction(MessageAction action) { this.action = action; }
	public String getTimestamp() { return timestamp; }
	public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
}
