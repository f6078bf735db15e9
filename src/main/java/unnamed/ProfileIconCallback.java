/*
 * Shows a loaded avatar in UserProfileContent's avatarView. A null icon or null bitmap leaves the
 * image unchanged, and the result code is not checked.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;

final class ProfileIconCallback extends ResultCallback {
	final UserProfileContent owner;

	ProfileIconCallback(UserProfileContent owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int result, Object data) {
		onIconLoaded(result, (NdIcon) data);
	}

	public void onIconLoaded(int result, NdIcon icon) {
		if (icon != null) {
			Bitmap bitmap = icon.getBitmap();
			if (bitmap != null) {
				owner.avatarView.setImageBitmap(bitmap);
			}
		}
	}
}
