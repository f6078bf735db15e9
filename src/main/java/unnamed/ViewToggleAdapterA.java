/*
 * Help card callbacks that swap the pay activity's tabs. Preparing hides the first tab's scroll
 * view, clears and shows the second tab layout, and disables exit. The back click reverses the
 * visibility and re-enables exit.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

final class ViewToggleAdapterA extends HelpCard
{
  private PayHubClickListener owner;

  ViewToggleAdapterA(PayHubClickListener owner, Activity activity, ViewGroup container, String title, String content)
  {
    super(activity, container, title, content);
    this.owner = owner;
  }

  @Override
  public final void onBackClick()
  {
    PayActivity.setExitEnabled(this.owner.activity, true);
    PayActivity.getTab1Scroll(this.owner.activity).setVisibility(0);
    PayActivity.getTab2Layout(this.owner.activity).setVisibility(8);
  }

  @Override
  public final void onPrepare()
  {
    PayActivity.setExitEnabled(this.owner.activity, false);
    PayActivity.getTab1Scroll(this.owner.activity).setVisibility(8);
    // Clearing happens on entry, not on back, so views left from an earlier page are removed
    // before this card fills the layout.
    PayActivity.getTab2Layout(this.owner.activity).removeAllViews();
    PayActivity.getTab2Layout(this.owner.activity).setVisibility(0);
  }
}
