/*
 * Puts a loaded icon into the row ImageView it was created with. An error code, a null icon or a
 * null bitmap leaves that view unchanged.
 */
package unnamed;

import android.widget.ImageView;

import com.nd.commplatform.entry.NdIcon;

final class InviteIconCallback extends ResultCallback {
	final InviteListCallback parent;
	final ImageView iconView;

	InviteIconCallback(InviteListCallback parent, ImageView iconView) {
		this.parent = parent;
		this.iconView = iconView;
	}

	public void onInviteIcon(int errorCode, NdIcon icon) {
		if (errorCode == 0 && icon != null && icon.getBitmap() != null) {
			this.iconView.setImageBitmap(icon.getBitmap());
		}
	}

	public void onResult(int retCode, Object data) {
		onInviteIcon(retCode, (NdIcon) data);
	}
}
