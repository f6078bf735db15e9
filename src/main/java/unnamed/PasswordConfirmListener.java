package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * The login password asked again: an empty one is refused, a given one opens the session.
 */
public final class PasswordConfirmListener implements DialogInterface.OnClickListener {
    private final PaymentSession session;
    private final EditText passwordText;
    private final PayCallback2 callback;

    PasswordConfirmListener(PaymentSession session, EditText passwordText, PayCallback2 callback) {
        this.session = session;
        this.passwordText = passwordText;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String password = passwordText.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            CenteredToast.showCenteredToast(session.activity, PayResources.getString("selrovan_pay_active_input_pws"));
            session.showPasswordConfirm(callback);
            return;
        }
        UserInfoRequest request = new UserInfoRequest();
        request.setLoginType(6);
        request.setCredential(com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy.encrypt(password,
                com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity.desKey));
        PayManager.getInstance().send(session.activity, request, new UserInfoCallback(session, callback));
    }
}
