/*
 * Consumption history page callbacks. onDataLoaded hides the first tab's scroll view, clears and
 * shows the second tab layout, and disables exit. onClose shows the first tab again, hides the
 * second and re-enables exit.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

final class ViewToggleAdapterC extends ConsumeHistoryPage
{
  private Menu3ClickListener owner;

  ViewToggleAdapterC(Menu3ClickListener owner, Activity activity, ViewGroup container)
  {
    super(activity, container);
    this.owner = owner;
  }

  @Override
  public final void onClose()
  {
    PayActivity.setExitEnabled(this.owner.activity, true);
    PayActivity.getTab1Scroll(this.owner.activity).setVisibility(0);
    PayActivity.getTab2Layout(this.owner.activity).setVisibility(8);
  }

  @Override
  public final void onDataLoaded()
  {
    PayActivity.setExitEnabled(this.owner.activity, false);
    PayActivity.getTab1Scroll(this.owner.activity).setVisibility(8);
    // The layout is cleared on every data load, so each load starts from an empty layout rather
    // than adding to the last one.
    PayActivity.getTab2Layout(this.owner.activity).removeAllViews();
    PayActivity.getTab2Layout(this.owner.activity).setVisibility(0);
  }
}
