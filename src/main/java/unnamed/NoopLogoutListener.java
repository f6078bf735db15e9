/*
 * Negative button of the logout dialog. Its empty body means the dialog closes without logging
 * out.
 */
package unnamed;

import android.content.DialogInterface;

final class NoopLogoutListener implements DialogInterface.OnClickListener {

    final HomeMenuContent owner;

    NoopLogoutListener(HomeMenuContent owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
