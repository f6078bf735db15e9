/*
 * Adapts an NdStrangerUserInfo held in the inherited data field to the list item methods. The
 * title and icon id come from the wrapped user info's nickname and uin. The detail text is
 * formatted by DeviceUtil2 with the owner's context.
 */
package unnamed;

import com.nd.commplatform.entry.NdStrangerUserInfo;

public final class StrangerUserItem2 extends DataItem {
    final com.nd.commplatform.d.c.AppPlayerListContent owner;

    public StrangerUserItem2(com.nd.commplatform.d.c.AppPlayerListContent owner) {
        this.owner = owner;
    }

    @Override
    public String getIconChecksum() {
        // The icon checksum is read from and written to the same getUserInfo().checkSum field.
        return ((NdStrangerUserInfo) (data)).getUserInfo().getCheckSum();
    }

    @Override
    public void setIconChecksum(String checksum) {
        ((NdStrangerUserInfo) (data)).getUserInfo().setCheckSum(checksum);
    }

    public String buildDisplayName() {
        // data must hold an NdStrangerUserInfo, or this cast and the others throw
        // ClassCastException.
        NdStrangerUserInfo strangerUserItem = (NdStrangerUserInfo) this.data;
        String name = DeviceUtil2.format(this.owner.getContext(), strangerUserItem);
        return name;
    }

    @Override
    public String getTitle() {
        return ((NdStrangerUserInfo) data).getUserInfo().getNickName();
    }

    @Override
    public String getIconId() {
        return ((NdStrangerUserInfo) data).getUserInfo().getUin();
    }

    @Override
    public CharSequence getDetail() {
        return buildDisplayName();
    }

}
