package unnamed;

/**
 * An activity message as the server sends it: id, type, title, description, extra, time, the
 * markup body and, in a list, the user it is about. MessageTranslator turns it into an
 * ActivityMessage.
 */
public class RawMessage extends ActivityMessage {
	private String id;
	private String title;
	private String description;
	private String extra;
	private MarkupContent content;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getExtra() { return extra; }
	public void setExtra(String extra) { this.extra = extra; }
	public MarkupContent getContent() { return content; }
	public void setContent(MarkupContent content) { this.content = content; }
}
