package unnamed;

import android.content.DialogInterface;

import com.nd.commplatform.userlist.cr;

public final class AgeRangeDialogCancelListener implements DialogInterface.OnClickListener {
    final cr owner;

    public AgeRangeDialogCancelListener(final cr owner) {
        this.owner = owner;
    }

    /**
     * Only dismisses the dialog; neither age bound is changed.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
