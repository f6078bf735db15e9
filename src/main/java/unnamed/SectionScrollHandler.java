/*
 * Scrolls the panel's list to the first row of a selected section and pins that row to the top.
 */
package unnamed;

import com.nd.commplatform.friend.NdFriendSectionPanel;

public final class SectionScrollHandler implements SectionSelectListener {
  final NdFriendSectionPanel panel;

  public SectionScrollHandler(NdFriendSectionPanel outer) {
    panel = outer;
  }

  @Override
  public void onSectionSelected(int section) {
    // Both the adapter and the list view must exist, or the selection is ignored.
    if(null != NdFriendSectionPanel.getAdapter(panel) && NdFriendSectionPanel.getListView(panel) != null) {
      int pos = NdFriendSectionPanel.getAdapter(panel).getPositionForSection(section);

      // A negative position leaves the list where it is.
      if(pos >= 0) {
        NdFriendSectionPanel.getListView(panel).setSelectionFromTop(pos, 0);
      }
    }
  }
}
