/*
 * On any button of the dialog, starts an ApkDownloader for the session's activity and the stored
 * request parameter, with the stored callback attached. The task is executed with an empty Void
 * array because it takes no inputs.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements android.content.DialogInterface.OnClickListener {

    private final String requestParam;
    private final PayCallback2 callback;

    ConfirmDialogClickListener(PaymentSession session, String param, PayCallback2 cb) {
      this.owner = session;
      this.requestParam = param;
      this.callback = cb;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
      ApkDownloader downloader = new ApkDownloader(owner.activity, requestParam);
      downloader.setCallback(callback);
      downloader.execute(new Void[0]);
    }

    private PaymentSession owner;
}
