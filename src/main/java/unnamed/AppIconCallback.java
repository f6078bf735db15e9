package unnamed;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;

final class AppIconCallback extends ResultCallback {
	final AppIconLoadingItem holder;

	AppIconCallback(AppIconLoadingItem item) {
		holder = item;
	}
	
	/**
	 * A null result or bitmap keeps the default icon. Otherwise the item records getChecksum()
	 * before the bitmap is shown.
	 */
	public void applyIcon(int error, NdIcon result) {
		if (result == null) {
			return;
		}
		Bitmap icon = result.getBitmap();
		if (icon != null) {
			holder.item.setIconChecksum(result.getChecksum());
			holder.view.d.setImageBitmap(icon);
			return;
		}
		return;
	}

	@Override
	public void onResult(int error, Object results) {
		applyIcon(error, (NdIcon)results);
		return;
	}
}
