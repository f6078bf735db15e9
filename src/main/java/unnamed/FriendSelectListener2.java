package unnamed;

import com.nd.commplatform.userlist.RemarkUserInfo;

/**
 * Receives the RemarkUserInfo item of the clicked row from FriendSectionViewFactory.
 */
public interface FriendSelectListener2 {
  void onFriendSelected(RemarkUserInfo friend);
}
