/*
 * Receives an icon load result for a GoodsItemBinder. Only when the icon has a bitmap and the
 * binder still holds a product is the checksum passed to productInfo.e and the bitmap set on
 * itemView.d. The result code is not checked.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;

final class GoodsIconCallback extends ResultCallback {

	final GoodsItemBinder owner;
	
	GoodsIconCallback(GoodsItemBinder owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResult(int resultCode, Object result) {
		onIconLoaded(resultCode, (NdIcon) result);
	}
	
	public void onIconLoaded(int resultCode, NdIcon ndIcon) {
		if (ndIcon != null) {
			final Bitmap bitmap = ndIcon.getBitmap();
			if (bitmap != null) {
				// productInfo is null after reset, so a result arriving for a cleared row is
				// ignored.
				if ((owner.productInfo) != null) {
					owner.productInfo.e(ndIcon.getChecksum());
					owner.itemView.d.setImageBitmap(bitmap);
				}
			}
		}
	}

}
