/*
 * ContentSource whose title can be rewritten, as the icon callbacks do with the icon checksum.
 */
package unnamed;

public abstract class DescriptionSource extends ContentSource {
	
	public DescriptionSource(Object data) {
		super(data);
	}
	protected abstract String getTitle();
	protected abstract void setTitle(String t);
	protected abstract String getSubtitle();
}
