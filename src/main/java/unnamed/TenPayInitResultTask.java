/*
 * Continues a TenPay payment after the init request. On retCode 0 it reads the token, makes sure
 * the SDK service is installed, builds the pay parameters and starts payment with the controller's
 * handler as the result target.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

final class TenPayInitResultTask extends ActivityProgressTask {
    private TenPayController owner;

    TenPayInitResultTask(TenPayController owner, Activity activity, String message) {
        super(activity, message);
        this.owner = owner;
    }

    @Override
    public final void onResponse(BaseResponse resp) {
        super.onResponse(resp);
        if (resp.retCode == 0) {
            // The response is cast to TokenResponse once retCode is 0.
            String s = ((TokenResponse) resp).tpTokenId;
            TenPaySdk sdk = new TenPaySdk(this.owner.activity);
            if (!sdk.isServiceInstalled()) {
                sdk.installService();
            }
            Map map = new HashMap();
            map.put("token_id", s);
            String tenPayBargainorId = PayConfig.getInstance(this.owner.activity).getBargainorId();
            String str = "tenPayBargainorId: " + tenPayBargainorId;
            // Without a bargainor id no payment starts; an error dialog is shown instead.
            if (TextUtils.isEmpty(tenPayBargainorId)) {
                this.owner.showErrorDialog(PayResources.getString("selrovan_pay_tenpay_err_data"));
                return;
            }
            map.put("bargainor_id", tenPayBargainorId);
            map.put("caller", this.owner.activity.getPackageName());
            // 100 is the message code that TenPayHandler handles.
            sdk.pay(map, this.owner.handler, 100);
        }
    }
}
