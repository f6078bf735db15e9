/*
 * Applies one gallery icon result to the ImageView it was created for. When the returned checksum
 * differs from the stored key of the item at its position, it updates that key and hands the item
 * to the source's addItem.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.commplatform.entry.NdIcon;

final class GalleryIconCallback extends ResultCallback {
	final ImageView view;
	final int position;
	final ExtItemGalleryAdapter adapter;
	
	GalleryIconCallback(ExtItemGalleryAdapter adpt, ImageView view, int position) {
		super();
		this.adapter = adpt;
		this.view = view;
		this.position = position;
	}

	public void applyIcon(int errorCode, NdIcon args) {
		if (args == null) {
			return;
		}
		Bitmap icon = args.getBitmap();
		
		if (icon != null) {
			view.setImageBitmap(icon);
			String id = args.getChecksum();
			
			// The length check keeps position inside items even if setItems has since installed a
			// shorter array.
			if (id != null && position < adapter.items.length && !id.equals(adapter.items[position].iconKey)) {
				adapter.items[position].iconKey = args.getChecksum();
				adapter.source.addItem(adapter.items[position]);
			}
		}
	}

	@Override
	public void onResult(int errorCode, Object args) {
		applyIcon(errorCode, (NdIcon) args);
	}
}
