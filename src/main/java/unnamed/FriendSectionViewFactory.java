/*
 * Builds and binds the rows of an NdFriendSectionPanel's friend list as its ItemBinder. Item rows
 * are inflated from LayoutRes.friendSectionItem and bound through FriendSectionBinder. Section
 * headers use a SectionViewHolder made by findHolder, whose saved colours and background let
 * bindSectionHeader fade a header by alpha. A click looks up the RemarkUserInfo at the row's
 * position and passes it to the panel's select listener. Query state switches the empty-view text
 * and the visibility of the section bar.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.userlist.RemarkUserInfo;
import com.nd.commplatform.friend.NdFriendSectionPanel;
import com.nd.commplatform.widget.NdFriendSectionListItem;

public final class FriendSectionViewFactory implements ItemBinder {
  final NdFriendSectionPanel panel;

  public FriendSectionViewFactory(NdFriendSectionPanel outer) {
    panel = outer;
  }

  @Override
  public View inflateItem(LayoutInflater layoutInflater) {
    return (NdFriendSectionListItem)layoutInflater.inflate(LayoutRes.friendSectionItem, null);
  }

  @Override
  public FriendSectionBinder createHolder(View view) {
    // Each holder gets its own FriendItemWrapper2 to adapt the RemarkUserInfo it binds.
    return new FriendSectionBinder((NdFriendSectionListItem)view, new FriendItemWrapper2(this));
  }

  @Override
  public void onItemClick(FriendSectionBinder binder) {
    if(NdFriendSectionPanel.getOnItemSelectListener(panel) != null) {
      int pos = binder.getPosition();
      // The adapter item is cast to RemarkUserInfo. A null item is skipped, so the listener never
      // receives null.
      RemarkUserInfo item = (RemarkUserInfo)NdFriendSectionPanel.getAdapter(panel).getItem(pos);

      if(item != null) {
        NdFriendSectionPanel.getOnItemSelectListener(panel).onFriendSelected(item);
      }
    }
  }

  @Override
  public void bindItem(Object holder, Object item, String groupKey, boolean first) {
    // Casts the item and forwards it to the typed overload; an item that is not a RemarkUserInfo
    // throws ClassCastException.
    bindItem(holder, (RemarkUserInfo)item, groupKey, first);
  }

  public void bindItem(Object holder, RemarkUserInfo item, String groupKey, boolean first) {
    ((FriendSectionBinder)holder).bindFriend(item, first, groupKey);
  }

  @Override
  public void bindSectionHeader(Object holder, String text, int alpha) {
    SectionViewHolder sectionHolder = (SectionViewHolder)holder;
    sectionHolder.label.setText(text);
    // mutate() gives this view its own drawable state, so changing the alpha does not reach other
    // views that share the same background drawable.
    sectionHolder.background.mutate().setAlpha(alpha);

    // At full opacity (255) the saved ColorStateList is restored with its state colours. Any other
    // alpha uses only the default colour.
    if(alpha == 255) {
      sectionHolder.label.setTextColor(sectionHolder.textColors);
    } else {
      // Fade the default text colour together with the header background
      int def = sectionHolder.textColors.getDefaultColor();
      // For example, alpha 128 with default colour 0xFF336699 gives 0x80336699.
      sectionHolder.label.setTextColor(Color.argb(alpha, Color.red(def), Color.green(def), Color.blue(def)));
    }
  }

  @Override
  public void onQueryStateChanged(boolean loading) {
    // While loading, the empty view shows loading text and getSectionBar(panel) is INVISIBLE (4).
    // Afterwards it shows the empty-list text and getSectionBar(panel) is VISIBLE (0).
    if(loading) {
      if(NdFriendSectionPanel.getListView(panel).getEmptyView() != null) {
        NdFriendSectionPanel.getBlankView(panel).setMessage(StringRes.loadingText);
      }

      NdFriendSectionPanel.getSectionBar(panel).setVisibility(View.INVISIBLE);
    } else {
      if(NdFriendSectionPanel.getListView(panel).getEmptyView() != null) {
        NdFriendSectionPanel.getBlankView(panel).setMessage(StringRes.emptyListText);
      }

      NdFriendSectionPanel.getSectionBar(panel).setVisibility(View.VISIBLE);
    }
  }

  @Override
  public Object findHolder(View view) {
    SectionViewHolder holder = new SectionViewHolder();
    holder.label = (TextView)view.findViewById(IdRes.sectionTitle);
    // The colours and background are captured once, before any fade, so bindSectionHeader always
    // rebuilds from the originals.
    holder.textColors = holder.label.getTextColors();
    holder.background = view.getBackground();
    return holder;
  }
}
