/*
 * Binds an achievement entry into a user-list row. loadIcon draws the default achievement icon,
 * then asks AccountManager2 for the real icon with an AchieveIconCallback2 kept in iconLoader. The
 * default icon and the loaded icon are both grayed when the bound entry is not achieved.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.widget.NdUserListItem;

public class AchieveItemBinder extends UserListHolder {
	public AchieveItemBinder(NdUserListItem view, DataItem item) {
		super(view, item);
	}

	@Override
	protected void loadIcon(String id, String key) {
		// The default is drawn before the early returns, so a null id still leaves the row showing
		// the default icon.
		setDefaultIcon();

		if (id == null) {
			return;
		}
		if (key == null) {
			// A missing checksum is sent as an empty key.
			key = "";
		}

		AccountManager2 am = AccountManager2.getInstance();
		iconLoader = new AchieveIconCallback2(this);
		am.loadAchieveIcon(id, key, 1, view.getContext(), iconLoader);
		
	}

	/**
	 * When data is present and isAchieved() is false, the default icon is drawn in grayscale. With
	 * null data it stays in colour.
	 */
	@Override
	protected void setDefaultIcon() {
		NdAppAchieveInfo user = (NdAppAchieveInfo) getData();

		if (user != null && !user.isAchieved()) {
			Bitmap icon = BitmapFactory.decodeResource(view.getContext().getResources(), DrawableRes.defaultAchieveIcon);

			view.b.setImageBitmap(DrawableUtil.toGray(icon));
		} else {
			view.b.setImageResource(DrawableRes.defaultAchieveIcon);
		}
	}

	@Override
	protected void setSelected(boolean selected) {
		// Only deselection clears view.d; selecting the row changes nothing here.
		if (!selected) {
			view.d.setImageDrawable(null);
		}

		return;
	}
}
