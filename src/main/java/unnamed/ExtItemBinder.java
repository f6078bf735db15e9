/*
 * Binds a data object into a row through an ExtItemSource: title, detail, visible title, a user
 * icon loaded at the device icon size, and a gallery of ExtItems shown through one reused
 * ExtItemGalleryAdapter. bind and clear first cancel the row's own icon load and every gallery
 * load, then set the alternating background. The source holds the bound data, so bind calls
 * setData before it reads any of the source's getters.
 */
package unnamed;

import android.view.View;
import com.nd.commplatform.widget.NdUserFangleExtItem;

public class ExtItemBinder extends ViewHolder {
	private ResultCallback iconTask;
	private ExtItemGalleryAdapter adapter;
	ExtItemSource source;
	NdUserFangleExtItem view;
	public ExtItemBinder(NdUserFangleExtItem view, ExtItemSource source) {
		this.source = source;
		this.view = view;
	}

	private void loadIcon(String id, String key) {
		setDefaultIcon();

		// A null id keeps the default user icon set just above.
		if (id == null) {
			return;
		}
		if (key == null) {
			key = "";
		}

		AccountManager2 am = AccountManager2.getInstance();
		iconTask = new ExtItemIconCallback(this);
		am.loadUserIcon(id, key, DeviceUtil2.getIconSize(view.getContext()), view.getContext(), iconTask);
		return;
	}

	private void bindItems(ExtItem[] items) {
		// Null or empty items, which is also what getVisibleItems returns while the source is
		// empty, hide e.
		if (items == null || items.length <= 0) {
			view.e.setVisibility(View.GONE);
			return;
		}

		// The adapter is created on the first non-empty bind and then reused; later binds only
		// swap the items and notify.
		if (adapter == null) {
			adapter = new ExtItemGalleryAdapter(view.getContext());
			adapter.setItems(items, source);
			view.e.setAdapter(adapter);
		} else {
			adapter.setItems(items, source);
			adapter.notifyDataSetChanged();
		}
		
		// Selects the middle item, e.g. index 2 for 5 items and also for 4 items.
		view.e.setSelection(items.length / 2);
		view.e.setVisibility(View.VISIBLE);
	}

	private void setDefaultIcon() {
		view.c.setImageResource(DrawableRes.defaultUserIcon);
	}

	private void cancelLoads() {
		if (iconTask != null) {
			iconTask.cancel();
			iconTask = null;
		}

		if (adapter != null) {
			adapter.cancelLoads();
		}
		return;
	}

	private void applyBackground() {
		if (getPosition() % 2 == 0) {
			view.setBackgroundResource(DrawableRes.listItemBackgroundEven);
		} else {
			view.setBackgroundResource(DrawableRes.listItemBackgroundOdd);
		}

		return;
	}

	public void clear() {
		cancelLoads();
		applyBackground();

		// The source is cleared, so its getters no longer reflect the previous data.
		source.setData((Object) null);
		view.a.setText(StringRes.placeholderName);
		view.d.setDetail("");
		view.b.setText("");
		setDefaultIcon();
		view.e.setVisibility(View.GONE);
		return;
	}

	public void bind(Object data) {
		cancelLoads();
		applyBackground();
		source.setData(data);

		view.a.setText(source.getTitle());
		view.d.setDetail(source.getDetail());
		view.b.setText(source.getVisibleTitle());
		loadIcon(source.getIconId(), source.getIconChecksum());
		bindItems(source.getVisibleItems());
		return;
	}
}
