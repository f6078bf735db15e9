package unnamed;

import com.nd.commplatform.widget.NdAppPropertyItem;

/**
 * Shows one property of the user (his name property) in its NdAppPropertyItem: the value, and
 * whether the row takes clicks.
 */
public class PropertyItemBinder {
	protected NdAppPropertyItem view;
	protected String value;
	protected boolean enabled;

	public void bind(NdAppPropertyItem view) {
		this.view = view;
		show();
	}

	public void a(NdAppPropertyItem view) {
		bind(view);
	}

	public void setValue(String value) {
		this.value = value;
		show();
	}

	public void a(String value) {
		setValue(value);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		show();
	}

	public void a(boolean enabled) {
		setEnabled(enabled);
	}

	protected void show() {
		if (view != null) {
			view.valueView.setText(value);
			view.setEnabled(enabled);
		}
	}
}
