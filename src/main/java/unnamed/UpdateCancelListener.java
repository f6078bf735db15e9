package unnamed;

import android.content.DialogInterface;

/**
 * A client update that is not required, put off: the login goes on with its reply.
 */
public final class UpdateCancelListener implements DialogInterface.OnClickListener {
    private final PaymentSession session;
    private final PayCallback2 callback;
    private final ConfigVersionResponse response;
    private final boolean submitOnCache;

    UpdateCancelListener(PaymentSession session, PayCallback2 callback, ConfigVersionResponse response,
            boolean submitOnCache) {
        this.session = session;
        this.callback = callback;
        this.response = response;
        this.submitOnCache = submitOnCache;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (response == null) {
            session.submitLogin(callback, submitOnCache);
        } else if (submitOnCache) {
            PaymentSession.handleLoginResponse(session, response, callback);
        } else {
            callback.onResult(response);
        }
    }
}
