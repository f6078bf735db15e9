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
    NdFriendSectionPanel.getSectionBar(panel).setSections((String[])NdFriendSectionPanel.getAdapter(panel).getSections());

    if(!NdFriendSectionPanel.getAdapter(panel).applyQuery()) {
      NdFriendSectionPanel.getAdapter(panel).notifyDataSetChanged();
    }

    if(NdFriendSectionPanel.getListView(panel).getEmptyView() != null) {
      NdFriendSectionPanel.getBlankView(panel).setMessage(StringRes.emptyListText);
    }

    if(NdFriendSectionPanel.getStateListener(panel) != null) {
      NdFriendSectionPanel.getStateListener(panel).onShow();
    }
  }
}
