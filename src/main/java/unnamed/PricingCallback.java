package unnamed;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The pricing of the ware: keeps the order and the result keys, then either shows the notice of
 * a right the user already holds (month, regular time, own, times, try times, try time, order
 * time), kept in the local cache, or builds the pay screen once the CP config is in.
 */
public final class PricingCallback extends ActivityProgressTask {
    private final PayActivity activity;

    public PricingCallback(PayActivity activity, Activity host, String message) {
        super(host, message);
        this.activity = activity;
    }

    @Override
    public final void onResponse(BaseResponse response) {
        if (response == null || response.retCode != 0) {
            dismissDialog();
            PayActivity.triggerFail(activity);
            return;
        }
        FeeQueryResponse order = (FeeQueryResponse) response;
        PayActivity.setOrderInfo(activity, order);
        PayActivity.tmpKeyPrefsOf(activity).putString("AppRespKey", order.appRespKey == null ? "" : order.appRespKey);
        PayActivity.tmpKeyPrefsOf(activity).putString("AppModKey", order.appModKey == null ? "" : order.appModKey);
        switch (order.feeType) {
        case 3:
        case 4:
        case 5:
        case 6:
        case 8:
        case 100:
        case 101:
            PayActivity.setPricingType(activity, order.feeType);
            PayActivity.setPricingTimes(activity, order.freeuseCount);
            PayActivity.setPricingValue(activity, order.endTime);
            PayActivity.getPrefs(activity).putString(
                    PayActivity.waresIdOf(activity) + "|" + PayActivity.chargePointOf(activity),
                    order.feeType + "|" + order.freeuseCount + "|" + order.endTime + "|0|"
                            + new SimpleDateFormat("yyyyMMddHH").format(new Date()));
            PayActivity.onPollTick(activity, false);
            break;
        default:
            PayActivity.onPollTick(activity, true);
            break;
        }
    }
}
