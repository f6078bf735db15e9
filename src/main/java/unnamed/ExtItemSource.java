/*
 * Supplies ExtItems and their title; the visible getters return null while isEmpty() holds.
 */
package unnamed;

public abstract class ExtItemSource extends DataItem {

	
	public abstract void addItem(ExtItem extItem);
	public abstract String getItemsTitle();

	public final String getVisibleTitle() {
		return isEmpty() ? null : getItemsTitle();
	}
	
	public abstract ExtItem[] getItems();

	public final ExtItem[] getVisibleItems() {
		return isEmpty() ? null : getItems();
	}
}
