package unnamed;

import com.nd.commplatform.userlist.FriendSearchContent;
import com.nd.commplatform.userlist.RemarkUserInfo;

public final class ItemSelectionListener implements FriendSelectListener2 {
    final FriendSearchContent owner;

    public ItemSelectionListener(final FriendSearchContent owner) {
        this.owner = owner;
    }

    /**
     * Opens the user page for whatever the selected entry's getUin() returns.
     */
    @Override
    public void onFriendSelected(final RemarkUserInfo userInfo) {
        FriendNavigator.openFriendPage(userInfo.getUin());
    }
}
