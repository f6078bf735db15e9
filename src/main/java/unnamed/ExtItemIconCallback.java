package unnamed;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;

final class ExtItemIconCallback extends ResultCallback {
	final ExtItemBinder binder;

	ExtItemIconCallback(ExtItemBinder binder) {
		this.binder = binder;
	}
	
	public void applyIcon(int error, NdIcon results) {
		if (results == null) {
			return;
		}
		Bitmap icon = results.getBitmap();
		
		if (icon != null) {
			// Reports getChecksum() to the source before showing the bitmap. A null result or bitmap
			// keeps the default user icon.
			binder.source.setIconChecksum(results.getChecksum());
			binder.view.c.setImageBitmap(icon);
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
