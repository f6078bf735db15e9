package unnamed;

import android.os.Handler;
import android.os.Message;

import com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay.AlixDemo;

/**
 * Shows the Alipay demo's pay result (message 1, "resultStatus={9000}" is paid).
 */
public final class AlixHandler extends Handler {
    private final AlixDemo activity;

    public AlixHandler(AlixDemo activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        activity.dismissProgressDialog();
        boolean paid = String.valueOf(msg.obj).startsWith("resultStatus={9000}");
        DialogUtil.showAlert(activity, "提示", paid ? PayResources.getString("selrovan_pay_success")
                : PayResources.getString("selrovan_pay_fail"), PayResources.id(activity, "drawable", "selrovan_pay_title_icon"));
    }
}
