/*
 * Activation result handler tied to a confirm listener's activity: success sets the shared config
 * status to 1 and submits pricing, failure shows the charge view.
 */
package unnamed;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

final class ConfirmCallback extends ActivationDialogBase
{
  private YingyongdouConfirmListener owner;

  ConfirmCallback(YingyongdouConfirmListener owner, PayActivity activity)
  {
    super(activity);
    this.owner = owner;
  }

  @Override
  public final void onActivated(boolean activated)
  {
    if (activated)
    {
      AppContextHolder.configStatus = 1;
      PayActivity.submitPricingRequest(this.owner.activity);
      return;
    }
    PayActivity.showChargeViewFor(this.owner.activity);
  }
}
