package unnamed;

import com.nd.commplatform.userlist.di;

/**
 * Receives the di item of the clicked row from FriendSectionViewFactory.
 */
public interface FriendSelectListener2 {
  void onFriendSelected(di friend);
}
