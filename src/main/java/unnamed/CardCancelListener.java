package unnamed;

import android.view.View;

/**
 * Leaves the game card charge for the channels.
 */
final class CardCancelListener implements View.OnClickListener {
    private final CardPayPanel panel;

    CardCancelListener(CardPayPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        CardPayPanel.hideKeyboard(panel);
        panel.onNoCards();
    }
}
