package unnamed;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;

public final class IconLoadCallback extends ResultCallback {

	final com.nd.commplatform.d.c.ds owner;

	public IconLoadCallback(final com.nd.commplatform.d.c.ds pd) {
		owner = pd;
	}

	@Override
	public void onResult(int resultCode, Object result) {
		onIconLoaded(resultCode, (NdIcon) result);
	}

	public void onIconLoaded(int resultCode, NdIcon ndIcon) {
		// The result code is not checked; a non-null icon with a bitmap is enough. Nothing happens
		// while ds.a(owner) is null.
		if (ndIcon != null) {
			final Bitmap bitmap = ndIcon.c();
			if (bitmap != null) {
				if ((com.nd.commplatform.d.c.ds.a(owner)) != null) {
					com.nd.commplatform.d.c.ds.a(owner).e(ndIcon.b());
					com.nd.commplatform.d.c.ds.b(owner).setImageBitmap(bitmap);
				}
			}
		}
	}
}
