/*
 * Wraps a data object and supplies the title and subtitle text that DescriptionView.bind shows.
 */
package unnamed;

public abstract class ContentSource {
	
	protected Object data;
	
	public ContentSource(Object data) {
		this.data = data;
	}
	
	protected abstract String getTitleText();
	
	protected abstract String getSubtitleText();
}
