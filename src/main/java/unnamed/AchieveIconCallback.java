package unnamed;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;

final class AchieveIconCallback extends ResultCallback {
    final AchieveDetailContent content;

    AchieveIconCallback(AchieveDetailContent content) {
        super();
        this.content = content;
    }

	/**
	 * Failures, a null icon and a null bitmap all leave the placeholder in place. On success,
	 * icon.getChecksum() is passed to achieveInfo.setIconChecksum and the bitmap is greyed when
	 * isAchieved() is false, as in loadIcon.
	 */
	public void onIconLoaded(int resultCode, NdIcon icon) {
	    if (icon != null && resultCode == 0) {
	    	Bitmap bitmap = icon.getBitmap();
	        if (bitmap != null) {
	        	content.achieveInfo.setIconChecksum(icon.getChecksum());
                if (!content.achieveInfo.isAchieved()) {
                    content.iconView.setImageBitmap(DrawableUtil.toGray(bitmap));
                } else {
                	content.iconView.setImageBitmap(bitmap);
                }
	        }
	    }
	}

    @Override
    public void onResult(int i, Object obj) {
        onIconLoaded(i, (NdIcon) obj);
    }
}
