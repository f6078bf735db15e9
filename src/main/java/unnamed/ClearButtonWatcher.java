/*
 * TextWatcher bound to one ClearableEditLayout that switches its delete button between VISIBLE and
 * GONE on each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.uc.gamesdk.view.ClearableEditLayout;

/**
 * Shows the delete button of the layout while the input has text and hides it when the input is empty.
 */
public class ClearButtonWatcher implements TextWatcher {

    public ClearButtonWatcher(ClearableEditLayout param) {
        this.inputView = param;
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (text.toString().length() > 0) {
            ClearableEditLayout.getDeleteButtonOf(this.inputView).setVisibility(View.VISIBLE);
        }
        else {
            ClearableEditLayout.getDeleteButtonOf(this.inputView).setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

    }

    /**
     * Android calls this before afterTextChanged for the same edit, so afterTextChanged's length
     * check has the last word. For example, deleting one character from "ab" gives count 0 and
     * hides the button, then the remaining "a" shows it again.
     */
    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        if (count > 0) {
            ClearableEditLayout.getDeleteButtonOf(this.inputView).setVisibility(View.VISIBLE);
        }
        else {
            ClearableEditLayout.getDeleteButtonOf(this.inputView).setVisibility(View.GONE);
        }

    }

    final ClearableEditLayout inputView;
}
