/*
 * Closes the card payment page on a tap: hides the soft keyboard when some view has focus, then
 * lets the page dismiss its loading state.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CancelClickListener implements View.OnClickListener {
    private CardPayPage owner;

    CancelClickListener(CardPayPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) owner.payActivity.getSystemService("input_method");
        View v = owner.payActivity.getCurrentFocus();
        // With no focused view there is no window token, so hiding the keyboard is skipped.
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        owner.dismissLoading();
    }
}
