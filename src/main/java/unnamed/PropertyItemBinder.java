package unnamed;

import com.nd.commplatform.widget.NdAppPropertyItem;

/**
 * Shows one of a user's properties (the one of type 2) in its NdAppPropertyItem: the user it
 * belongs to (uin) and its flag, which starts true and is overridden by the loaded property.
 */
public class PropertyItemBinder {
	protected NdAppPropertyItem view;
	protected String uin;
	protected boolean value = true;

	public void bind(NdAppPropertyItem view) {
		this.view = view;
		show();
	}

	/** The user whose property this is. */
	public void setValue(String uin) {
		this.uin = uin;
	}

	/** The property's flag. */
	public void setValue(boolean value) {
		this.value = value;
		show();
	}

	protected void show() {
		if (view != null) {
			view.valueView.setChecked(value);
		}
	}
}
