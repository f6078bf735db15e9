package unnamed;

import com.nd.commplatform.userlist.RemarkUserInfo;

/**
 * Adapts the RemarkUserInfo item held in data. Every accessor casts, so data must be a RemarkUserInfo.
 */
final class FriendItemWrapper2 extends DataItem {
  final FriendSectionViewFactory adapter;

  FriendItemWrapper2(FriendSectionViewFactory outer) {
    adapter = outer;
  }

  @Override
  public String getIconChecksum() {
    return ((RemarkUserInfo)data).getCheckSum();
  }

  @Override
  public void setIconChecksum(String newValue) {
    ((RemarkUserInfo)data).setCheckSum(newValue);
  }

  public String getDisplayName() {
    return ((RemarkUserInfo)data).getNickName();
  }

  /**
   * Falls back to getNickName() only when getRemark() is null or exactly empty; whitespace counts
   * as a value here.
   */
  @Override
  public String getTitle() {
    String value = ((RemarkUserInfo)data).getRemark();
    return value != null && !value.equals("") ? value : ((RemarkUserInfo)data).getNickName();
  }

  @Override
  public String getIconId() {
    return ((RemarkUserInfo)data).getUin();
  }

  @Override
  public CharSequence getDetail() {
    return getDisplayName();
  }
}
