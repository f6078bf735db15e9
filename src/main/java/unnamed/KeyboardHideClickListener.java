/*
 * Cancel handling for PayBaseView: it hides the soft keyboard, then lets the view dismiss its
 * loading state.
 */
package unnamed;

import android.view.View;

final class KeyboardHideClickListener implements View.OnClickListener {
    private PayBaseView owner;

    KeyboardHideClickListener(PayBaseView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.hideSoftInput();
        owner.dismissLoading();
    }
}
