/*
 * Receives a user icon for InviteFriendItemHolder. Only a non-null icon with a bitmap is applied,
 * and its checksum is kept in the item state so the next load passes it as the key.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;

/**
 * 头像加载回调
 */
final class IconLoadCallback2 extends ResultCallback {
	final InviteFriendItemHolder owner;

	IconLoadCallback2(InviteFriendItemHolder owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResult(int code, Object retObj) {
		NdIcon icon = (NdIcon) retObj;
		onIconLoaded(code, icon);
	}

	public void onIconLoaded(int code, NdIcon icon) {
		if (icon != null) {
			Bitmap iconBitmap = icon.getBitmap();
			if (iconBitmap != null) {
				owner.state.setIconChecksum(icon.getChecksum());
				owner.itemView.b.setImageBitmap(iconBitmap);
			}
		}
	}
}
