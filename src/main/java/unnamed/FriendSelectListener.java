/*
 * Turns a tap on one friend row into an invite: a non-null item is wrapped in a one-element list
 * and passed with the host's current platform to InvitePlatformContent.inviteFriend, and null
 * items are ignored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class FriendSelectListener implements ItemSelectionListener2 {
    final InvitePlatformContent host;

    FriendSelectListener(InvitePlatformContent host) {
        this.host = host;
    }

    public void onFriendSelected(FlaggedTextTriplet item) {
        if (item != null) {
            List list = new ArrayList();
            list.add(item);
            host.inviteFriend(list, host.platform);
        }
    }

    @Override
    public void onItemSelected(Object item) {
        onFriendSelected((FlaggedTextTriplet) item);
    }
}
