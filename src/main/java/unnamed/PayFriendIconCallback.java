package unnamed;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;

final class PayFriendIconCallback extends ResultCallback<NdIcon> {

    final PayFriendHolder owner;

    PayFriendIconCallback(PayFriendHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int status, Object data) {
        NdIcon icon = (NdIcon) data;
        if (icon != null) {
            Bitmap btm = icon.getBitmap();
            if (btm != null) {
                // The value from the icon is stored through setRemark, and only when a bitmap
                // arrived.
                owner.friend.setRemark(icon.getChecksum());
                owner.view.a.setImageBitmap(btm);
            }
        }
    }

}
