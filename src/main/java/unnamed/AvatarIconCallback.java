/*
 * Receives a user icon load started by AvatarImageView. onResult casts its payload to NdIcon; with
 * a bitmap present, it is set on the view's b field and the icon checksum becomes the source
 * title.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.uap.widget.NdActivityDescriptionPlusImageView;

final class AvatarIconCallback extends ResultCallback {
	final AvatarImageView view;
	
	AvatarIconCallback(AvatarImageView view) {
		this.view = view;
	}	
	
	public void onIconLoaded(int code, NdIcon icon) {
		// The do-while(false) lets either null check break out, leaving the placeholder image and
		// title unchanged.
		do {
			if (icon == null) break;
			Bitmap bitmap = icon.getBitmap();
			if (bitmap == null) break;
			((NdActivityDescriptionPlusImageView)view.view).b
				.setImageBitmap(bitmap);
			((DescriptionSource) view.source).setTitle(icon.getChecksum());
		}
		while (false);
	}
	
	@Override
	public void onResult(int code, Object data) {
		onIconLoaded(code, (NdIcon) data);
	}
}
