/*
 * Row adapter for an NdStrangerUserInfo held in data, used by StrangerListPage. Nickname, uin and
 * checksum are read from its user info. The detail is formatted by DeviceUtil2 with the page's
 * context.
 */
package unnamed;

import com.nd.commplatform.userlist.StrangerListPage;
import com.nd.commplatform.entry.NdStrangerUserInfo;

public final class UserInfoItem extends DataItem {
    final StrangerListPage owner;

    public UserInfoItem(final StrangerListPage owner) {
        this.owner = owner;
    }

    @Override
    public String getIconChecksum() {
        // Each accessor casts data to NdStrangerUserInfo, so any other type throws
        // ClassCastException.
        return ((NdStrangerUserInfo) this.data).getUserInfo().getCheckSum();
    }
    
    @Override
    public void setIconChecksum(final String s) {
        ((NdStrangerUserInfo) this.data).getUserInfo().setCheckSum(s);
    }
    
    @Override
    public CharSequence getDetail() {
        return formatUserAddress();
    }

    public String formatUserAddress() {
        // Uses the owner's context, so the StrangerListPage given to the constructor must be
        // non-null.
        return DeviceUtil2.format(owner.getContext(), (NdStrangerUserInfo) this.data);
    }

    @Override
    public String getTitle() {
        return ((NdStrangerUserInfo) this.data).getUserInfo().getNickName();
    }
    
    @Override
    public String getIconId() {
        return ((NdStrangerUserInfo) this.data).getUserInfo().getUin();
    }
}
