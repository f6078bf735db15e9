/*
 * Handles an icon load result for UserListHolder: it stores the icon checksum on the item and
 * shows a delivered bitmap in the view's b.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;

final class UserIconCallback extends ResultCallback<NdIcon> {

    final UserListHolder owner;

    UserIconCallback(UserListHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int status, Object data) {
        NdIcon icon = (NdIcon) data;
        if (icon != null) {
            Bitmap btm = icon.getBitmap();
            if (btm != null) {
                owner.item.setIconChecksum(icon.getChecksum());
                owner.view.b.setImageBitmap(btm);
            } else if (icon.getChecksum() != null) {
                owner.item.setIconChecksum(icon.getChecksum());
            }
        }
    }

}
