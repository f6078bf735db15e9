/*
 * Copies a loaded list into a RemarkUserInfo array and hands it to UserListContent114.showFriends
 * for its owner. Every element must be a RemarkUserInfo, or toArray throws ArrayStoreException.
 */
package unnamed;

import com.nd.commplatform.userlist.RemarkUserInfo;
import com.nd.commplatform.impl.view.UserListContent114;

import java.util.List;

public final class ListResultCallback extends ListCallback {
	public ListResultCallback(UserListContent114 paramOwner) {
		this.owner = paramOwner;
	}

	public void onListLoaded(List paramList) {
		RemarkUserInfo[] users = new RemarkUserInfo[paramList.size()];
		paramList.toArray(users);
		UserListContent114.showFriends(this.owner, users);
	}

	final UserListContent114 owner;
}
