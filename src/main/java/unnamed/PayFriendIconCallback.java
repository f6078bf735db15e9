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
                // The icon's checksum is stored as the friend's, and only when a bitmap arrived.
                owner.friend.setCheckSum(icon.getChecksum());
                owner.view.a.setImageBitmap(btm);
            }
        }
    }

}
