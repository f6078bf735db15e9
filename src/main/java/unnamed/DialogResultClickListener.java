/*
 * On any button press, hands the stored response to the callback only when both are non-null. It
 * then always dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogResultClickListener implements android.content.DialogInterface.OnClickListener {

    DialogResultClickListener(UpdateCheckCallback owner, PayCallback2 payCallback, ConfigVersionResponse pcb) {
      this.owner = owner;
      this.callback = payCallback;
      this.result = pcb;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
      if (callback != null && result != null) {
        callback.onResult(result);
      }
      dialog.dismiss();
    }
    private UpdateCheckCallback owner;
    private final PayCallback2 callback;
    private final ConfigVersionResponse result;

  }
