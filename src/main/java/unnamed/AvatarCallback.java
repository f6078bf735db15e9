/*
 * Receives an avatar icon result for a ProfileFrame, calls b(false) on it, and puts the same image
 * into both its small and large avatar views.
 */
package unnamed;

import com.nd.commplatform.entry.NdIcon;

final class AvatarCallback extends ResultCallback {
	final ProfileFrame outer;

	AvatarCallback(ProfileFrame outer) {
		this.outer = outer;
	}

	public void onAvatarIcon(int errorCode, NdIcon avatar) {
		this.outer.b(false);
		// An error code, a null icon or a null bitmap puts the DrawableRes.aa drawable in both
		// views instead.
		if (errorCode != 0 || avatar == null || avatar.getBitmap() == null) {
			this.outer.smallAvatar.setImageResource(DrawableRes.aa);
			this.outer.largeAvatar.setImageResource(DrawableRes.aa);
		} else {
			this.outer.smallAvatar.setImageBitmap(avatar.getBitmap());
			this.outer.largeAvatar.setImageBitmap(avatar.getBitmap());
		}
	}

	public void onResult(int retCode, Object data) {
		onAvatarIcon(retCode, (NdIcon) data);
	}
}
