package unnamed;

import android.view.View;

/**
 * The game card charge not confirmed: back to the card input.
 */
final class CardConfirmCancelListener implements View.OnClickListener {
    private final CardPayPanel panel;
    private final ActivityDialog dialog;

    CardConfirmCancelListener(CardPayPanel panel, ActivityDialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
