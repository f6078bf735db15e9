/*
 * Binds a RemarkUserInfo, through a FriendInfoWrapper, to an NdPayFriendListItem row. The display
 * name goes into b and the nickname into c, and a user icon load starts. PayFriendIconCallback
 * later fills a and stores the checksum. clear returns the row to a placeholder state and empties
 * the wrapper.
 */
package unnamed;

import com.nd.commplatform.userlist.RemarkUserInfo;

import com.nd.commplatform.widget.NdPayFriendListItem;

public class PayFriendHolder extends ViewHolder {

    protected ResultCallback iconLoader;
    NdPayFriendListItem view;
    FriendInfoWrapper friend;

    public PayFriendHolder(NdPayFriendListItem view,
        FriendInfoWrapper friend) {
        this.view = view;
        this.friend = friend;
    }

    private void cancelIconLoad() {
        if (iconLoader != null) {
            iconLoader.cancel();
            iconLoader = null;
        }
    }

    public void clear() {
        // The loader is cancelled before info is set to null, because its callback writes the
        // checksum through friend, whose setter dereferences info.
        cancelIconLoad();
        friend.setInfo(null);

        view.b.setText(StringRes.itemPlaceholder);
        view.c.setText("");
        setDefaultIcon();
    }

    /**
     * Needs a non-null info, since the wrapper getters dereference it.
     */
    public void bind(RemarkUserInfo info) {
        cancelIconLoad();
        friend.setInfo(info);

        view.b.setText(friend.getDisplayName());
        view.c.setText(friend.getNickName());

        // A null uin skips the request.
        loadIcon(friend.getUin(), friend.getCheckSum());
    }

    protected void loadIcon(String uin, String checksum) {
        // The default portrait stays until the callback delivers a bitmap, and it stays for good
        // when no request is made.
        setDefaultIcon();
        if (uin != null) {
            if (checksum == null) {
                // A null checksum is sent as an empty string.
                checksum = "";
            }
            AccountManager2.getInstance().loadUserIcon(uin, checksum,
                DeviceUtil2.getIconSize(view.getContext()), view.getContext(),
                iconLoader = new PayFriendIconCallback(this));
        }
    }

    protected void setDefaultIcon() {
        view.a.setImageResource(DrawableRes.defaultPortrait);
    }

}
