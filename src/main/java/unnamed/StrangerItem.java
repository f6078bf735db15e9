/*
 * List-row adapter over an NdStrangerUserInfo held in the inherited data field, used for the rows
 * of StrangerSearchPage. Every accessor casts that field.
 */
package unnamed;

import com.nd.commplatform.entry.NdStrangerUserInfo;

final class StrangerItem extends DataItem {
	final StrangerSearchPage page;
	StrangerItem(final StrangerSearchPage value) {
		page = value; 
	}
	@Override
	public String getIconChecksum() {
		NdStrangerUserInfo item = (NdStrangerUserInfo)data;
		return item.getUserInfo().getCheckSum();
	}
	@Override
	public void setIconChecksum(String name) {
		NdStrangerUserInfo item = (NdStrangerUserInfo)data;
		item.getUserInfo().setCheckSum(name);
	}
	/**
	 * The detail line is the formatted display name from DeviceUtil2, computed with the page's
	 * context.
	 */
	public String getDisplayText() {
		return DeviceUtil2.formatDisplayName(page.getContext(), (NdStrangerUserInfo)data);
	}
	/**
	 * Returns the nickname as StrangerSearchPage.decorateResults rewrote it when the page of
	 * results arrived.
	 */
	@Override
	public String getTitle() {
		NdStrangerUserInfo item = (NdStrangerUserInfo)data;
		return item.getUserInfo().getNickName();
	}
	@Override
	public String getIconId() {
		NdStrangerUserInfo item = (NdStrangerUserInfo)data;
		return item.getUserInfo().getUin();
	}

	@Override
	public CharSequence getDetail() {
		return getDisplayText();
	}
}
