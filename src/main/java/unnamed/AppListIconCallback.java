/*
 * Applies an app icon load result to an AppListItemBinder row. A non-null bitmap is shown, and its
 * checksum becomes the bound category's icon key.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;

final class AppListIconCallback extends ResultCallback {
	final AppListItemBinder binder;

	AppListIconCallback(AppListItemBinder binder) {
		this.binder = binder;
	}
	
	public void applyIcon(int error, NdIcon results) {
		if (results == null) {
			return;
		}
		Bitmap icon = results.getBitmap();
		
		if (icon != null) {
			// data is null after the row was cleared; then only the bitmap is set.
			if (binder.data != null) {
				binder.data.getCategory().setIconKey(results.getChecksum());
			}

			binder.view.a.setImageBitmap(icon);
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
