package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Whether Alipay's secure pay service is on the device; without it the user is told so.
 */
public final class EnvChecker {
    private final Activity activity;

    public EnvChecker(Activity activity) {
        this.activity = activity;
    }

    public final boolean check() {
        Intent service = new Intent("com.alipay.android.app.IAlixPay");
        if (!activity.getPackageManager().queryIntentServices(service, 0).isEmpty()) {
            return true;
        }
        DialogUtil.showAlert(activity, "提示", "尚未安装支付宝安全支付服务，请安装后再支付。",
                PayResources.id(activity, "drawable", "selrovan_pay_title_icon"));
        return false;
    }
}
