/*
 * Shows a banner icon result in the ProfileFrame's bannerImage; on a nonzero code or a missing
 * bitmap the view keeps whatever image it already had.
 */
package unnamed;

import com.nd.commplatform.entry.NdIcon;

final class BannerCallback extends ResultCallback {
	final ProfileFrame outer;

	BannerCallback(ProfileFrame outer ) {
		this.outer = outer ;
	}

	public void onBannerIcon(int errorCode, NdIcon banner) {
		if (errorCode == 0 && banner != null && banner.getBitmap() != null) {
			this.outer.bannerImage.setImageBitmap(banner.getBitmap());
		}
	}

	public void onResult(int retCode, Object data) {
		onBannerIcon(retCode, (NdIcon) data);
	}
}
