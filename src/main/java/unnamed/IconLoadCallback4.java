/*
 * Puts a loaded icon into a PromotionViewHolder's image view. A nonzero result or a null bitmap
 * leaves the view as it was, which bind set to the default icon.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;

final class IconLoadCallback4 extends ResultCallback {
	final PromotionViewHolder holder;
	
	IconLoadCallback4 (PromotionViewHolder holder) {
		this.holder = holder;
	}
	
	public void onIconLoaded(int arg0, NdIcon arg1) {
		if (arg0 == 0) {
			final Bitmap bitmap = arg1.getBitmap();
			if (bitmap != null)
				holder.iconView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onResult(int i, Object arg1) {
		onIconLoaded(i, (NdIcon)arg1);
	}
}
