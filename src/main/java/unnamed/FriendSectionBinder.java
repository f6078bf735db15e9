/*
 * Friend-list row that binds its inner user item through UserListHolder and shows a section header
 * above it only when asked to.
 */
package unnamed;

import android.view.View;
import com.nd.commplatform.userlist.RemarkUserInfo;

import com.nd.commplatform.widget.NdFriendSectionListItem;

public class FriendSectionBinder extends UserListHolder {
	private NdFriendSectionListItem item2;

	public FriendSectionBinder(NdFriendSectionListItem view, DataItem item) {
		super(view.b, item);
		this.item2 = view;
	}

	public void bindFriend(RemarkUserInfo info, boolean showSect, String name) {
		setSectionTitle(showSect, name);
		// Friends are always bound with selection false.
		super.bindWithSelection(info, false);
	}

	public void setSectionTitle(boolean show, String name) {
		// When hidden, the header is GONE, so it takes no space in the row.
		if (show) {
			item2.a.a.setText(name);
			item2.a.setVisibility(View.VISIBLE);
		} else {
			item2.a.setVisibility(View.GONE);
		}
	}
}
