package unnamed;

import com.nd.commplatform.friend.NdFriendSectionPanel;

public final class FriendSectionRefresher implements IndexListener {
  final NdFriendSectionPanel panel;

  public FriendSectionRefresher(NdFriendSectionPanel outer) {
    panel = outer;
  }

  /**
   * Runs in this order: push sections, refresh the adapter unless a() is true, show the empty
   * text, then call onShow if a listener exists.
   */
  @Override
  public void onIndexReady() {
    NdFriendSectionPanel.c(panel).a((String[])NdFriendSectionPanel.e(panel).getSections());

    if(!NdFriendSectionPanel.e(panel).a()) {
      NdFriendSectionPanel.e(panel).notifyDataSetChanged();
    }

    if(NdFriendSectionPanel.a(panel).getEmptyView() != null) {
      NdFriendSectionPanel.b(panel).a(StringRes.emptyListText);
    }

    if(NdFriendSectionPanel.f(panel) != null) {
      NdFriendSectionPanel.f(panel).onShow();
    }
  }
}
