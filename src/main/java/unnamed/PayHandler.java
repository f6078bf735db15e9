/*
 * Handler subclass holding its pay activity, plus publicly writable progress-task and order
 * fields.
 */
package unnamed;

import android.os.Handler;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

public class PayHandler extends Handler
{
  public ActivityProgressTask config;
  public Order order;
  private PayActivity activity;

  PayHandler(PayActivity activity)
  {
    this.activity = activity;
  }
}
