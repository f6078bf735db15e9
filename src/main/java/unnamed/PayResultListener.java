/*
 * Loading-dialog result listener: the base class handles the response first. Then a return code of
 * 0 submits the pricing request, and any other code triggers the failure path.
 */
package unnamed;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

public final class PayResultListener extends LoadingDialog
  {
    private PayActivity activity;
    
    public PayResultListener(PayActivity payActivity, Activity hostActivity, String message)
    {
      super(hostActivity, message);
      this.activity = payActivity;
    }
    
    @Override
    public final void onResult(BaseResponse response)
    {
      super.onResult(response);
      if (response.retCode == 0)
      {
        PayActivity.submitPricingRequest(this.activity);
        return;
      }
      PayActivity.triggerFail(this.activity);
    }
  }
