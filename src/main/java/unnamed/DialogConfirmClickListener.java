/*
 * On a dialog button press, passes the stored response onward only when both the callback and the
 * response are non-null. When applyConfig is true the response goes through
 * PaymentSession.handleLoginResponse; otherwise it goes straight to the callback. The dialog is
 * dismissed in every case.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogConfirmClickListener implements android.content.DialogInterface.OnClickListener {

    DialogConfirmClickListener(PaymentSession session, PayCallback2 cb, ConfigVersionResponse response, boolean applyConfig) {
      this.owner = session;
      this.callback = cb;
      this.result = response;
      this.applyConfig = applyConfig;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
      if (callback != null && result != null) {
        if (applyConfig) {
          PaymentSession.handleLoginResponse(owner, result, callback);
        } else {
          callback.onResult(result);
        }
      }
      dialog.dismiss();
    }
    private PaymentSession owner;
    private final PayCallback2 callback;
    private final ConfigVersionResponse result;
    private final boolean applyConfig;
  }
