/*
 * Drives an SMS-based payment. The constructor prepares a progress dialog and registers a send
 * receiver, and showConfirmDialog shows the order text with confirm and cancel buttons.
 * checkSmsSendStatus polls a stored status through the handler until the send succeeds or fails.
 * On success it dismisses the progress dialog, resets the status, unregisters the receiver and
 * calls the subclass's onSmsSendSuccess; on failure it shows an error dialog whose button does the
 * same cleanup without the callback. The stored status key is shared state, so it is reset to 0
 * before confirmation and after each outcome.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.huajian.HuaJianSendReceiver;

public abstract class SmsPayFlow {
    public OrderInfo payInfo;
    ProgressDialog progressDialog;
    Handler handler = new PaySmsHandler(this);
    PayActivity activity;
    String priceCents;
    PrefStore storage;
    private HuaJianSendReceiver sendReceiver;
    private String productName;

    public SmsPayFlow(PayActivity activity, OrderInfo payInfo, String priceCents, String productName) {
        this.activity = activity;
        this.payInfo = payInfo;
        this.priceCents = priceCents;
        this.productName = productName;
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setMessage("正在处理中,请稍候...");
        this.storage = new PrefStore(activity);
        // The receiver stays registered until the success path or the error dialog's button
        // unregisters it.
        IntentFilter sendFilter = new IntentFilter("HUAJIAN_SMS_SEND_ACTIOIN");
        this.sendReceiver = new HuaJianSendReceiver();
        activity.registerReceiver(this.sendReceiver, sendFilter);
    }

    // Polls the stored send status: 1 = sent, 2 = failed, otherwise check again in 500 ms.
    static void checkSmsSendStatus(SmsPayFlow flow) {
        int status = flow.storage.getInt("HUAJIAN_SMS_SEND_STATUS");
        String msg = "getfirstsms send status : " + status;
        if (status == 1) {
            // The status is reset first so a later poll does not see the same success again.
            flow.storage.putInt("HUAJIAN_SMS_SEND_STATUS", 0);
            if (flow.progressDialog != null) {
                flow.progressDialog.dismiss();
            }
            flow.clearSmsStatus();
            flow.unregisterSmsReceiver();
            flow.onSmsSendSuccess();
        } else if (status == 2) {
            flow.showErrorDialog(PayResources.getString("selrovan_pay_liandong_send_sms_fail"));
        } else {
            // Any other value, including 0 right after a reset, posts message 1 to the handler for
            // another check 500 ms later.
            flow.handler.sendEmptyMessageDelayed(1, 500L);
        }
    }

    final void showErrorDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(PayResources.getString("selrovan_pay_client_title"));
        builder.setIcon(PayResources.getDrawableId("selrovan_pay_title_icon"));
        builder.setMessage(msg);
        // The dialog is not cancelable, so the user must press the button whose listener does the
        // cleanup.
        builder.setCancelable(false);
        builder.setNegativeButton(PayResources.getString("selrovan_pay_btn_sure"), new DismissDialogClickListener(this));
        builder.create().show();
    }

    final void clearSmsStatus() {
        this.storage.putInt("HUAJIAN_SMS_SEND_STATUS", 0);
    }

    final void unregisterSmsReceiver() {
        this.activity.unregisterReceiver(this.sendReceiver);
    }

    public abstract void onSmsSendSuccess();

    public final void showConfirmDialog() {
        // Clears any status left from an earlier attempt before the user can confirm.
        clearSmsStatus();
        ActivityDialog dialog = new ActivityDialog(this.activity);
        View view = PayResources.getLayoutView(this.activity, "selrovan_pay_liandong_tip");
        TextView mTip = (TextView) view.findViewById(PayResources.id(this.activity, "id", "ld_tip"));
        TextView mPhone = (TextView) view.findViewById(PayResources.id(this.activity, "id", "ld_kefu"));
        // payInfo.price is read as cents: "1000" becomes 10.0, which %2.2f formats as "10.00".
        mTip.setText(String.format(PayResources.getString("selrovan_pay_send_sms_tip"),
                new Object[]{this.payInfo.description, this.productName, String.format("%2.2f", new Object[]{Double.valueOf(((double) Integer.parseInt(this.payInfo.price)) / 100.0d) }) }));
        mPhone.setVisibility(View.GONE);
        ((Button) view.findViewById(PayResources.id(this.activity, "id", "ld_sure"))).setOnClickListener(new PaySmsSendClickListener(this, dialog));
        ((Button) view.findViewById(PayResources.id(this.activity, "id", "ld_cancel"))).setOnClickListener(new SmsCancelClickListener(this, dialog));
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }
}
