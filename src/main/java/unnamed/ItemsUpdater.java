/*
 * Copies a loaded friend list into a RemarkUserInfo array and passes it to
 * FriendSearchContent.updateSections.
 */
package unnamed;

import com.nd.commplatform.userlist.FriendSearchContent;
import com.nd.commplatform.userlist.RemarkUserInfo;

import java.util.List;

public final class ItemsUpdater extends ListCallback {
    final FriendSearchContent owner;

    public ItemsUpdater(final FriendSearchContent owner) {
        this.owner = owner;
    }

    @Override
	public void onListLoaded( final List friendList ) {
		Object[] userList = (Object[]) new RemarkUserInfo[friendList.size()];
		// The array is presized, so toArray fills it in place. An element that is not a
		// RemarkUserInfo throws ArrayStoreException.
		friendList.toArray( (RemarkUserInfo[]) userList );

		FriendSearchContent.updateSections(owner, (RemarkUserInfo[]) userList );
	}
}
