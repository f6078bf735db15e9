package unnamed;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;

final class AppHeaderIconCallback extends ResultCallback {
	final AppHeaderBinder binder;

	AppHeaderIconCallback(AppHeaderBinder binder) {
		this.binder = binder;
	}
	
	public void applyIcon(int error, NdIcon results) {
		if (results == null) {
			return;
		}
		Bitmap icon = results.getBitmap();
		
		if (icon != null) {
			// The returned getChecksum() becomes the message key, which the next bind sends as the
			// icon's checksum.
			binder.message.setKey(results.getChecksum());
			binder.view.a.setImageBitmap(icon);
			return;
		}

		return;
	}

	@Override
	public void onResult(int error, Object results) {
		applyIcon(error, (NdIcon) results);
		return;
	}
}
