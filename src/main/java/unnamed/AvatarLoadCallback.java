package unnamed;

import android.widget.ImageView;

import com.nd.commplatform.entry.NdIcon;

/** Shows a platform's icon in its cell once loaded. */
final class AvatarLoadCallback extends ResultCallback {
	final AccountLoginView owner;
	final ImageView cell;
	final AccountAvatar avatar;

	AvatarLoadCallback(AccountLoginView owner, ImageView cell, AccountAvatar avatar) {
		this.owner = owner;
		this.cell = cell;
		this.avatar = avatar;
	}

	@Override
	public void onResult(int code, Object data) {
		if (code == 0 && data != null && ((NdIcon) data).getBitmap() != null) {
			cell.setImageBitmap(((NdIcon) data).getBitmap());
			avatar.setIcon(((NdIcon) data).getChecksum());
		}
	}
}
