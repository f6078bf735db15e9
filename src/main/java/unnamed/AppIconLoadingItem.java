/*
 * Message-list row holder that first shows the default app icon and then starts an app icon load
 * through AccountManager2. The load uses an AppIconCallback kept in iconLoader, which replaces the
 * default icon when a bitmap arrives.
 */
package unnamed;

import com.nd.commplatform.widget.NdMessageListItem;

final class AppIconLoadingItem extends MessageItemHolder {
	final ItemListView holder;

	AppIconLoadingItem(ItemListView holder, NdMessageListItem view, TitledDataItem item) {
		super(view, item);
		this.holder = holder;
	}

	@Override
	protected void loadIcon(String id, String key) {
		setDefaultIcon();

		// With no id there is nothing to load, so the default icon stays.
		if (id == null) {
			return;
		}
		if (key == null) {
			key = "";
		}

		AccountManager2 am = AccountManager2.getInstance();
		iconLoader = new AppIconCallback(this);
		am.loadAppIcon(id, key, 1, view.getContext(), iconLoader);
	}

	@Override
	protected void setDefaultIcon() {
		view.d.setImageResource(DrawableRes.defaultAppIcon);
	}
}
