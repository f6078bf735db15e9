package unnamed;

import android.text.TextUtils;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;

/**
 * A new user for this device: its credential is kept as the device's account, then the session
 * is opened with it.
 */
final class QuickRegisterCallback implements ResponseCallback {
    private final PaymentSession session;
    private final PayCallback2 callback;

    QuickRegisterCallback(PaymentSession session, PayCallback2 callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResponse(BaseResponse response) {
        if (response == null || response.retCode != 0) {
            if (callback != null) {
                callback.onResult(response);
            }
            return;
        }
        UserInfoResponse resp = (UserInfoResponse) response;
        String credential = DesProxy.decrypt(resp.userDc, PayActivity.desKey);
        String imsi = DeviceUtil.getImsi(session.activity);
        String deviceId = DeviceUtil.getImei(session.activity);
        CardInfoStore.getInstance().setAccountInfo(
                TextUtils.isEmpty(imsi) ? deviceId + "|" + credential : deviceId + "|" + imsi + "|" + credential);
        CardInfoStore.getInstance().save(session.activity);
        session.requestSession(callback);
    }
}
