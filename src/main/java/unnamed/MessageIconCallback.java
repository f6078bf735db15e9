/*
 * Receives the result of a user icon load for MessageItemHolder. When both the icon and its bitmap
 * are non-null, it records the icon checksum on the holder's item and puts the bitmap in the
 * view's d. The status is ignored.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;

final class MessageIconCallback extends ResultCallback<NdIcon> {

    final MessageItemHolder owner;

    MessageIconCallback(MessageItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int status, Object data) {
        NdIcon icon = (NdIcon) data;
        if (icon != null) {
            Bitmap btm = icon.getBitmap();
            if (btm != null) {
                owner.item.setIconChecksum(icon.getChecksum());
                owner.view.d.setImageBitmap(btm);
            }
        }
    }

}
