package unnamed;

import com.nd.commplatform.userlist.RemarkUserInfo;
import com.nd.commplatform.impl.view.UserListContent114;

public final class ItemCallback implements FriendSelectListener2 {
	public ItemCallback(UserListContent114 paramOwner) {
		this.owner = paramOwner;
	}

	public void onFriendSelected(RemarkUserInfo paramInfo) {
		String cap = paramInfo.getNickName();
		String remark = paramInfo.getRemark();
		// Fall back to getNickName() when getRemark() is blank
		if ((remark == null) || (remark.trim().equals("")))
			remark = cap;
		// Whitespace-only values count as blank, so in that case the editor gets getNickName().
		UserInfoEditContent.openEditor(paramInfo.getUin(), remark);
	}

	final UserListContent114 owner;
}
