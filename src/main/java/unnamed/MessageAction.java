package unnamed;

/**
 * What an activity message offers: a title, a description and the extra data it carries.
 */
public class MessageAction {
	private String title;
	private String description;
	private String extra;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getExtra() { return extra; }
	public void setExtra(String extra) { this.extra = extra; }
}
