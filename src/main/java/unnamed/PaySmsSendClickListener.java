package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;

/**
 * Sends the HuaJian pay SMS (the order code to the configured number) and waits for the
 * carrier's answer.
 */
final class PaySmsSendClickListener implements View.OnClickListener {
    private final SmsPayFlow flow;
    private final ActivityDialog dialog;

    PaySmsSendClickListener(SmsPayFlow flow, ActivityDialog dialog) {
        this.flow = flow;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        flow.progressDialog.show();
        PendingIntent sent = PendingIntent.getBroadcast(flow.activity, 0,
                new Intent("HUAJIAN_SMS_SEND_ACTIOIN").setPackage(flow.activity.getPackageName()),
                PendingIntent.FLAG_IMMUTABLE);
        try {
            SmsManager.getDefault().sendTextMessage(flow.storage.getString("huajian_send_num", ""), null,
                    flow.priceCents, sent, null);
        } catch (RuntimeException e) {
            flow.storage.putInt("HUAJIAN_SMS_SEND_STATUS", 2);
        }
        flow.handler.sendEmptyMessageDelayed(1, 500L);
    }
}
