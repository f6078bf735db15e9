/*
 * Starts a TenPay payment. requestInit sends the request with a progress task,
 * TenPayInitResultTask passes the returned token to the SDK, and TenPayHandler reports the result
 * back through onSuccess or showErrorDialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;

public class TenPayController {
    Handler handler = new TenPayHandler(this);
    Activity activity;
    private PayRequest request;

    public TenPayController(Activity activity, PayRequest payRequest) {
        this.activity = activity;
        this.request = payRequest;
    }

    final void showErrorDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(PayResources.getString("selrovan_pay_tenpay_title"));
        builder.setIcon(PayResources.getDrawableId("selrovan_pay_title_icon"));
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setNegativeButton(PayResources.getString("selrovan_pay_btn_sure"), new NoOpDialogClickListener(this));
        builder.create().show();
    }

    /**
     * Empty here; the class is not final, so a subclass can override this to react to a successful
     * payment.
     */
    public void onSuccess() {
    }

    public final void requestInit() {
        PayManager.getInstance().send(this.activity, this.request, new TenPayInitResultTask(this, this.activity, PayResources.getString("selrovan_pay_tenpay_init")));
    }
}
