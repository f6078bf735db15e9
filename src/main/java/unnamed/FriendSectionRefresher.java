package unnamed;

import com.nd.commplatform.friend.NdFriendSectionPanel;

public final class FriendSectionRefresher implements IndexListener {
  final NdFriendSectionPanel panel;

  public FriendSectionRefresher(NdFriendSectionPanel outer) {
    panel = outer;
  }

  /**
   * Runs in this order: push sections, refresh the adapter unless applyQuery() ran the query again, show the empty
   * text, then call onShow if a listener exists.
   */
  @Override
  public void onIndexReady() {
    NdFriendSectionPanel.c(panel).a((String[])NdFriendSectionPanel.e(panel).getSections());

    if(!NdFriendSectionPanel.e(panel).applyQuery()) {
      NdFriendSectionPanel.e(panel).notifyDataSetChanged();
    }

    if(NdFriendSectionPanel.a(panel).getEmptyView() != null) {
      NdFriendSectionPanel.b(panel).setMessage(StringRes.emptyListText);
    }

    if(NdFriendSectionPanel.f(panel) != null) {
      NdFriendSectionPanel.f(panel).onShow();
    }
  }
}
