package unnamed;

import java.util.List;

/** Told each new friend list (of RemarkUserInfo) that the FriendDataLoader has. */
interface FriendListUpdateListener {
	void onFriendsChanged(List result);
}
