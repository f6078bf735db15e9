package unnamed;

import android.content.DialogInterface;

import com.nd.commplatform.userlist.cr;

public final class ProvinceDialogCancelListener implements DialogInterface.OnClickListener {
    final cr owner;

    public ProvinceDialogCancelListener(final cr owner) {
        this.owner = owner;
    }

    /**
     * Only dismisses the dialog; the province choice is left unchanged.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
