package unnamed;

/**
 * Reads an ActivityMessage for an ExtItemBinder row: the user's name, icon and checksum, the
 * message's text as the detail, and the extra items under their title.
 */
public class DefaultTranslatorFactory extends ExtItemSource {
	private ActivityMessage entry() {
		return (ActivityMessage) data;
	}

	@Override
	public String getIconChecksum() {
		return entry().getCheck();
	}

	@Override
	public void setIconChecksum(String checksum) {
		entry().setCheck(checksum);
	}

	@Override
	public CharSequence getDetail() {
		return entry().getText();
	}

	@Override
	public String getTitle() {
		return entry().getName();
	}

	@Override
	public String getIconId() {
		return entry().getUin();
	}

	@Override
	public void addItem(ExtItem extItem) {
		entry().getItems().add(extItem);
	}

	@Override
	public String getItemsTitle() {
		return entry().getItemsTitle();
	}

	@Override
	public ExtItem[] getItems() {
		return entry().getItems().toArray(new ExtItem[0]);
	}
}
