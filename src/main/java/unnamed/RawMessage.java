package unnamed;

/**
 * An activity message as the server sends it: id, type, title, description, extra, time and the
 * markup body. MessageTranslator turns it into an ActivityMessage.
 */
public class RawMessage {
	private String id;
	private int type;
	private String title;
	private String description;
	private String extra;
	private String timestamp;
	private MarkupContent content;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getExtra() { return extra; }
	public void setExtra(String extra) { this.extra = extra; }
	public String getTimestamp() { return timestamp; }
	public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
	public MarkupContent getContent() { return content; }
	public void setContent(MarkupContent content) { this.content = content; }
}
