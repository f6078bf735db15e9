/*
 * Data list page callbacks that swap the pay activity's tabs. loadFirstPage hides the first tab's
 * scroll view, clears and shows the second tab layout, and disables exit. loadMore reverses the
 * visibility and re-enables exit.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

import java.util.List;

final class ViewToggleAdapterB extends DataListPage
{
  private Menu4ClickListener owner;

  ViewToggleAdapterB(Menu4ClickListener owner, Activity activity, ViewGroup container, List items)
  {
    super(activity, container, items);
    this.owner = owner;
  }

  @Override
  public final void loadFirstPage()
  {
    PayActivity.setExitEnabled(this.owner.activity, false);
    PayActivity.getTab1Scroll(this.owner.activity).setVisibility(8);
    PayActivity.getTab2Layout(this.owner.activity).removeAllViews();
    PayActivity.getTab2Layout(this.owner.activity).setVisibility(0);
  }

  @Override
  public final void loadMore()
  {
    // loadMore goes back to the first tab here. The second layout keeps its views until the next
    // loadFirstPage clears them.
    PayActivity.setExitEnabled(this.owner.activity, true);
    PayActivity.getTab1Scroll(this.owner.activity).setVisibility(0);
    PayActivity.getTab2Layout(this.owner.activity).setVisibility(8);
  }
}
