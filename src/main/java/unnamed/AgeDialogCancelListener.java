package unnamed;

import android.content.DialogInterface;

import com.nd.commplatform.userlist.cr;

public final class AgeDialogCancelListener implements DialogInterface.OnClickListener {
    final cr owner;

    public AgeDialogCancelListener(final cr owner) {
        this.owner = owner;
    }

    /**
     * Only dismisses the dialog; no selection value is changed.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
