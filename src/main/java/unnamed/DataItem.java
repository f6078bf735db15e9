package unnamed;

/**
 * One list row's data as its holder shows it: a title, a detail line, and the icon's id and
 * checksum. The row's object is held in data; an item without data is empty.
 */
public abstract class DataItem {
	protected Object data;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public boolean isEmpty() {
		return data == null;
	}

	public abstract String getIconChecksum();

	/** Keeps the checksum of the icon that was loaded. */
	public abstract void setIconChecksum(String checksum);

	public abstract CharSequence getDetail();

	public abstract String getTitle();

	public abstract String getIconId();
}
