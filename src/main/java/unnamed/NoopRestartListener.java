/*
 * Negative button of the restart dialog. Its empty body means the dialog closes with no logout or
 * restart.
 */
package unnamed;

import android.content.DialogInterface;

final class NoopRestartListener implements DialogInterface.OnClickListener {

    final HomeMenuContent owner;

    NoopRestartListener(HomeMenuContent owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
