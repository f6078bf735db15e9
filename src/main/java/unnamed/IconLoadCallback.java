package unnamed;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;

public final class IconLoadCallback extends ResultCallback {

	final com.nd.commplatform.d.c.ProductBuyContent owner;

	public IconLoadCallback(final com.nd.commplatform.d.c.ProductBuyContent page) {
		owner = page;
	}

	@Override
	public void onResult(int resultCode, Object result) {
		onIconLoaded(resultCode, (NdIcon) result);
	}

	public void onIconLoaded(int resultCode, NdIcon ndIcon) {
		// The result code is not checked; a non-null icon with a bitmap is enough. Nothing happens
		// while ProductBuyContent.product(owner) is null.
		if (ndIcon != null) {
			final Bitmap bitmap = ndIcon.getBitmap();
			if (bitmap != null) {
				if ((com.nd.commplatform.d.c.ProductBuyContent.product(owner)) != null) {
					com.nd.commplatform.d.c.ProductBuyContent.product(owner).e(ndIcon.getChecksum());
					com.nd.commplatform.d.c.ProductBuyContent.icon(owner).setImageBitmap(bitmap);
				}
			}
		}
	}
}
