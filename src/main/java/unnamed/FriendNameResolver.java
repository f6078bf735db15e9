package unnamed;

import com.nd.commplatform.userlist.RemarkUserInfo;
import com.nd.commplatform.friend.NdFriendSectionPanel;

public final class FriendNameResolver implements LabelProvider {
  final NdFriendSectionPanel panel;

  public FriendNameResolver(NdFriendSectionPanel outer) {
    panel = outer;
  }

  /**
   * Uses getRemark() unless it is null or blank after trimming, otherwise getNickName(). For
   * example, a value of " " falls back to getNickName().
   */
  public String resolveName(RemarkUserInfo obj) {
    String remark = obj.getRemark();
    String name;

    if(remark == null || remark.trim().equals("")) {
      name = obj.getNickName();
    } else {
      name = remark;
    }

    return name;
  }

  @Override
  public String label(Object obj) {
    return resolveName((RemarkUserInfo)obj);
  }
}
