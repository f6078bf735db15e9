package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows and hides the soft keyboard for a text field. */
public final class EditTextHelper {
    private EditTextHelper() {
    }

    /** Puts the keyboard's focus on the field (when there is one). */
    public static void bindInput(EditText input) {
        if (input != null) {
            input.setSelectAllOnFocus(false);
            input.requestFocus();
        }
    }

    public static void showSoftInput(EditText input) {
        if (input == null) {
            return;
        }
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(EditText input) {
        if (input == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
