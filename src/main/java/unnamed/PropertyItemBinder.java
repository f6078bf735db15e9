package unnamed;

import com.nd.commplatform.widget.NdAppPropertyItem;

/**
 * Shows one of a user's properties (the one of type 2) in its NdAppPropertyItem: whether the
 * property is set, for the user given by uin, and whether the row takes clicks.
 */
public class PropertyItemBinder {
	protected NdAppPropertyItem view;
	protected String uin;
	protected boolean value;
	protected boolean enabled;

	public void bind(NdAppPropertyItem view) {
		this.view = view;
		show();
	}

	public void a(NdAppPropertyItem view) {
		bind(view);
	}

	/** The user whose property this is. */
	public void a(String uin) {
		this.uin = uin;
	}

	public void setValue(boolean value) {
		this.value = value;
		show();
	}

	public void a(boolean value) {
		setValue(value);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		show();
	}

	protected void show() {
		if (view != null) {
			view.valueView.setChecked(value);
			view.setEnabled(enabled);
		}
	}
}
