/*
 * Receives an achievement icon load result for one AchieveItemBinder. When a bitmap arrives, it
 * stores the bitmap's checksum on the binder's item and shows the bitmap, grayed when the bound
 * achievement is not yet achieved.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.entry.NdIcon;

final class AchieveIconCallback2 extends ResultCallback {
	final AchieveItemBinder binder;

	AchieveIconCallback2(AchieveItemBinder binder) {
		this.binder = binder;
	}
	
	public void applyIcon(int error, NdIcon results) {
		if (results == null) {
			return;
		}
		Bitmap icon = results.getBitmap();
		
		if (icon != null) {
			binder.item.setIconChecksum(results.getChecksum());
			NdAppAchieveInfo info = (NdAppAchieveInfo) binder.getData();
			
			// Null data counts as achieved, so the bitmap is shown in colour.
			if (info != null && !info.isAchieved()) {
				binder.view.b.setImageBitmap(DrawableUtil.toGray(icon));
			} else {
				binder.view.b.setImageBitmap(icon);
			}
		}
		return;
	}

	@Override
	public void onResult(int error, Object results) {
		applyIcon(error, (NdIcon)results);
	}
	
}
