/*
 * Adapts the FriendUserItem held in the inherited data field for the list: the title is the
 * friend's nickname, the detail is the remark, the icon id is the uin, and the icon checksum is
 * read from and written to the user info. The selection toggle flips the item's selected flag; an
 * item counts as addable while hidden and removable while selected.
 */
package unnamed;

public final class FriendItemWrapper extends ToggleableItem {
    final com.nd.commplatform.d.c.InviteFriendPickContent source;

    public FriendItemWrapper(com.nd.commplatform.d.c.InviteFriendPickContent content) {
        super();
        source = content;
    }

    @Override
    public String getIconChecksum() {
        return ((FriendUserItem) data).userInfo.getUserInfo().getCheckSum();
    }

    @Override
    public void setIconChecksum(String key) {
        ((FriendUserItem) data).userInfo.getUserInfo().setCheckSum(key);
    }

    @Override
    public boolean checkAddable() {
        return !((FriendUserItem) data).isVisible();
    }

    @Override
    public CharSequence getDetail() {
        return getDetailText();
    }

    public String getDetailText() {
        return ((FriendUserItem) data).userInfo.getRemark();
    }

    @Override
    public boolean checkRemovable() {
        return ((FriendUserItem) data).isSelected();
    }

    /**
     * Flips the flag on every call without checking checkAddable or checkRemovable.
     */
    @Override
    public void applyToggle() {
        ((FriendUserItem) data).selected = !((FriendUserItem) data).selected;
    }

    @Override
    public String getTitle() {
        return ((FriendUserItem) data).userInfo.getUserInfo().getNickName();
    }

    @Override
    public String getIconId() {
        return ((FriendUserItem) data).userInfo.getUserInfo().getUin();
    }
}
