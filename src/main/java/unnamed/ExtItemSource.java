package unnamed;

public abstract class ExtItemSource extends DataItem {

	
	public abstract void addItem(ExtItem extItem);
	public abstract String getTitle();

	/**
	 * An empty source reports a null title and null items.
	 */
	public final String getVisibleTitle() {
		return isEmpty() ? null : getTitle();
	}
	
	public abstract ExtItem[] getItems();

	public final ExtItem[] getVisibleItems() {
		return isEmpty() ? null : getItems();
	}
}
