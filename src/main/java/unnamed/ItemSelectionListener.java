package unnamed;

import com.nd.commplatform.userlist.cq;
import com.nd.commplatform.userlist.di;

public final class ItemSelectionListener implements FriendSelectListener2 {
    final cq owner;

    public ItemSelectionListener(final cq owner) {
        this.owner = owner;
    }

    /**
     * Opens the user page for whatever the selected entry's b() returns.
     */
    @Override
    public void onFriendSelected(final di userInfo) {
        UserPageLauncher.open(userInfo.b());
    }
}
