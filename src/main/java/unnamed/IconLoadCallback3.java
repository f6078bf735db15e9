/*
 * Sets a loaded platform icon into a row's ImageView. A failed load, a null icon or a null bitmap
 * leaves the view unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.commplatform.entry.NdIcon;

/**
 * 图标加载完毕的回调
 * */
class IconLoadCallback3 extends ResultCallback {

	final BoundPlatformContent owner;
	private ImageView iconView;
	private AccountAvatar platform;

	public IconLoadCallback3(BoundPlatformContent instance, ImageView iconView,
			AccountAvatar platform) {
		this.owner = instance;
		this.iconView = iconView;
		this.platform = platform;
	}

	public void onIconLoaded(int event, NdIcon tag) {
		if (event == 0) {
			if (tag != null) {
				Bitmap iconBitmap = tag.getBitmap();
				if (iconBitmap != null) {
					iconView.setImageBitmap(iconBitmap);
				}
			}
		}
	}

	@Override
	public void onResult(int event, Object userData) {
		// The result object must be an NdIcon or null; any other type throws ClassCastException.
		onIconLoaded(event, (NdIcon) userData);
	}
}
