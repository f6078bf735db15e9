/*
 * Dialog button handler that only cancels its dialog; the stored owner is never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.nd.commplatform.userlist.ProfileEditContent;

public final class AgeRangeDialogCancelListener implements DialogInterface.OnClickListener {
    final ProfileEditContent owner;

    public AgeRangeDialogCancelListener(final ProfileEditContent owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
