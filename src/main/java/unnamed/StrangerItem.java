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
		return item.a().c();
	}
	@Override
	public void setIconChecksum(String name) {
		NdStrangerUserInfo item = (NdStrangerUserInfo)data;
		item.a().c(name);
	}
	public String getDisplayText() {
		return DeviceUtil2.formatDisplayName(page.getContext(), (NdStrangerUserInfo)data);
	}
	@Override
	public String getTitle() {
		NdStrangerUserInfo item = (NdStrangerUserInfo)data;
		return item.a().b();
	}
	@Override
	public String getIconId() {
		NdStrangerUserInfo item = (NdStrangerUserInfo)data;
		return item.a().a();
	}

	@Override
	public CharSequence getDetail() {
		return getDisplayText();
	}
}
