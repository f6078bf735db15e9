package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.commplatform.entry.NdIcon;

/**
 * Shows a user's avatar large, in a dialog, once it is loaded.
 */
public final class AvatarViewer {
	private AvatarViewer() {
	}

	public static void showAvatar(String uin) {
		Activity activity = EventDispatcher.getActivity();
		if (activity == null || uin == null) {
			return;
		}
		final ImageView image = new ImageView(activity);
		image.setImageResource(DrawableRes.defaultPortrait);
		new AlertDialog.Builder(activity).setView(image).show();
		AccountManager2.getInstance().loadUserIcon(uin, "", 2 * DeviceUtil2.getIconSize(activity),
				activity, new ResultCallback() {
					@Override
					public void onResult(int code, Object data) {
						Bitmap bitmap = data == null ? null : ((NdIcon) data).getBitmap();
						if (bitmap != null) {
							image.setImageBitmap(bitmap);
						}
					}
				});
	}
}
