package unnamed;

/**
 * What a list keeps per row view: the position the row shows now.
 */
public class ViewHolder {
	private int position = -1;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
