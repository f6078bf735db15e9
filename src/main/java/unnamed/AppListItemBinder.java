/*
 * Binds a CategoryEntry into an app list row, or resets the row to placeholders. bind and clear
 * both cancel the pending icon load and drop the old entry, restore the default icon and set the
 * alternating background. bind then fills the title, rating and detail, and starts an icon load
 * whose AppListIconCallback writes the returned checksum back into the category.
 */
package unnamed;

import android.view.View;
import com.nd.commplatform.widget.NdAppListItem;

public class AppListItemBinder extends ViewHolder {
	NdAppListItem view;
	CategoryEntry data;
	private ResultCallback iconTask;

	public AppListItemBinder(NdAppListItem view) {
		this.view = view;
	}

	private static void setRowBackground(int position, NdAppListItem view) {
		// Positions 0, 2, 4 get the even background and 1, 3, 5 get the odd one.
		if (position % 2 == 0) {
			view.setBackgroundResource(DrawableRes.listItemBackgroundEven);
		} else {
			view.setBackgroundResource(DrawableRes.listItemBackgroundOdd);
		}

		return;
	}

	private void loadIcon(int type, String key) {
		if (key == null) {
			key = "";
		}

		AccountManager2 am = AccountManager2.getInstance();
		iconTask = new AppListIconCallback(this);
		// The category id is sent as its decimal string, e.g. 12 becomes "12".
		am.loadAppIcon(String.valueOf(type), key, 1, view.getContext(), iconTask);
		return;
	}

	private void setDefaultIcon() {
		view.a.setImageResource(DrawableRes.defaultAppIcon);
	}

	private void cancelIconLoad() {
		if (iconTask != null) {
			iconTask.cancel();
			iconTask = null;
		}
		// data is set to null here, so after clear the row holds no entry until bind sets a new
		// one.
		data = null;
		return;
	}

	private void loadCurrentIcon() {
		setRowBackground(getPosition(), view);
	}
	
	public void clear() {
		cancelIconLoad();
		setDefaultIcon();
		loadCurrentIcon();
		view.b.setText(StringRes.placeholderName);
		view.c.setVisibility(View.INVISIBLE);
		view.d.setVisibility(View.INVISIBLE);
		return;
	}

	public void bind(CategoryEntry entry) {
		cancelIconLoad();
		setDefaultIcon();
		loadCurrentIcon();

		data = entry;
		view.b.setText(data.getCategory().getTitle());
		view.c.setVisibility(View.VISIBLE);
		view.d.setVisibility(View.VISIBLE);

		int count = data.getCount();
		// Counts above 5 are capped, e.g. 8 becomes 5; 0 to 5 pass unchanged.
		view.c.setRating(count > 5 ? 5 : count);
		String detail = data.getDetail();

		if (detail == null) {
			// A null detail shows as empty text.
			detail = "";
		}

		view.d.setText(detail);
		loadIcon(data.getCategory().getId(), data.getCategory().getIconKey());
		return;
	}
}
