package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The client update accepted: its download opens and the pay screen ends.
 */
public final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    private final PaymentSession session;
    private final String downloadUrl;
    private final PayCallback2 callback;

    UpdateConfirmListener(PaymentSession session, String downloadUrl, PayCallback2 callback) {
        this.session = session;
        this.downloadUrl = downloadUrl;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (callback instanceof LoadingDialog) {
            ((LoadingDialog) callback).dismissDialog();
        }
        session.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        session.activity.finish();
    }
}
