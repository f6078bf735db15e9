package unnamed;

import android.content.DialogInterface;

import com.nd.commplatform.userlist.cr;

public final class RegionDialogCancelListener  implements DialogInterface.OnClickListener {
    final cr owner;

    public RegionDialogCancelListener(final cr owner) {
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
