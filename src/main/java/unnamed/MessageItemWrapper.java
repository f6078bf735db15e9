/*
 * Adapts the ItemBlock held in data to the TitledDataItem getters used by message rows. data must
 * hold an ItemBlock before any getter runs.
 */
package unnamed;

final class MessageItemWrapper extends TitledDataItem {
	final ItemListView holder;

	MessageItemWrapper(ItemListView holder) {
		this.holder = holder;
	}

	@Override
	public String getTitle() {
		return ((ItemBlock) data).getDescription();
	}

	@Override
	public void setIconChecksum(String key) {
		((ItemBlock) data).setKey(key);
	}

	@Override
	public String getSubtitle() {
		return ((ItemBlock) data).getLabel();
	}

	@Override
	public String getIconChecksum() {
		return ((ItemBlock) data).getKey();
	}

	@Override
	public String getIconId() {
		return ((ItemBlock) data).getId();
	}

	@Override
	public CharSequence getDetail() {
		return getSummary();
	}

	@Override
	public boolean isHighlighted() {
		// A block is highlighted exactly when isEnabled() is false.
		return !((ItemBlock) data).isEnabled();
	}

	public String getSummary() {
		return ((ItemBlock) data).getSummary();
	}
}
