package unnamed;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/** Pay server request 1025: registers a new user for this device. */
public class QuickRegisterRequest extends Order {
    public String deviceId;
    public String password;

    public QuickRegisterRequest() {
        super(1025);
    }

    public final void prepareHeader() {
        seqNo = 0;
    }

    /** A new random password, sent under the session key. */
    public final void prepareBody() {
        deviceId = DeviceUtil.getImei(AppContextHolder.getInstance().getApplication());
        password = com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy.encrypt(SessionKeyFactory.newKey(),
                PayActivity.desKey);
    }
}
