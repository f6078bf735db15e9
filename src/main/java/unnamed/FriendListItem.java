/*
 * List-row adapter over an NdFriendUserInfo held in the inherited data field. Each accessor casts
 * that field, so the field must hold that type.
 */
package unnamed;

import com.nd.commplatform.userlist.FriendListPage;

import com.nd.commplatform.entry.NdFriendUserInfo;

/**
 * 好友信息的自定义对象
 */
public final class FriendListItem extends DataItem {
	final FriendListPage page;
	public FriendListItem(final FriendListPage value) {
		page = value; 
	}
	/**
	 * The avatar checksum and the icon id both come from the nested user info, so the icon id is
	 * the friend's uin.
	 */
	@Override
	public String getIconChecksum() {
		NdFriendUserInfo item = (NdFriendUserInfo)data;
		return item.getUserInfo().getCheckSum();
	}
	@Override
	public void setIconChecksum(String name) {
		NdFriendUserInfo item = (NdFriendUserInfo)data;
		item.getUserInfo().setCheckSum(name);
	}
	/**
	 * The detail text is the friend's remark.
	 */
	public String getDisplayText() {
		NdFriendUserInfo item = (NdFriendUserInfo)data;
		return item.getRemark();
	}
	@Override
	public String getTitle() {
		NdFriendUserInfo item = (NdFriendUserInfo)data;
		return DeviceUtil2.formatDisplayName(page.getContext(), item);
	}
	@Override
	public String getIconId() {
		NdFriendUserInfo item = (NdFriendUserInfo)data;
		return item.getUserInfo().getUin();
	}
	@Override
	public CharSequence getDetail() {
		return getDisplayText();
	}
}
