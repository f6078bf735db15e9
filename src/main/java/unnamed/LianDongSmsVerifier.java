package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * LianDong SMS pay: after the user agrees, the pay code goes by SMS to LianDong's number; the
 * order counts as paid once the carrier has taken the SMS.
 */
public abstract class LianDongSmsVerifier {
    static final String SENT_ACTION = "LIANDONG_SMS_SEND_ACTION";

    final PayActivity activity;
    private final LianDongPayInfo payInfo;
    private final String payCode;

    public LianDongSmsVerifier(PayActivity activity, LianDongPayInfo payInfo, String payCode) {
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCode = payCode;
    }

    public abstract void onPaySuccess();

    public final void execute() {
        String price = String.format("%2.2f", Double.valueOf(Integer.parseInt(payInfo.productCode) / 100.0D));
        new AlertDialog.Builder(activity)
                .setTitle(PayResources.getString("selrovan_pay_client_title"))
                .setIcon(PayResources.getDrawable("selrovan_pay_title_icon"))
                .setMessage(String.format(PayResources.getString("selrovan_pay_send_sms_tip"), payInfo.productName,
                        payInfo.productName, price))
                .setPositiveButton(PayResources.getString("selrovan_pay_btn_sure"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send();
                    }
                })
                .setNegativeButton(PayResources.getString("selrovan_pay_btn_cancel"), null)
                .show();
    }

    private void send() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                activity.unregisterReceiver(this);
                if (getResultCode() == Activity.RESULT_OK) {
                    onPaySuccess();
                } else {
                    Toast.makeText(activity, PayResources.getString("selrovan_pay_liandong_send_sms_fail"), Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, new IntentFilter(SENT_ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, new IntentFilter(SENT_ACTION));
        }
        PendingIntent sent = PendingIntent.getBroadcast(activity, 0,
                new Intent(SENT_ACTION).setPackage(activity.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        try {
            SmsManager.getDefault().sendTextMessage(PayConfig.getInstance(activity).getLianDongSendNum(), null, payCode,
                    sent, null);
        } catch (RuntimeException e) {
            activity.unregisterReceiver(receiver);
            Toast.makeText(activity, PayResources.getString("selrovan_pay_liandong_send_sms_fail"), Toast.LENGTH_SHORT).show();
        }
    }
}
