/*
 * Click handler that clears the input field of the ClearableEditLayout it was built with, setting
 * the text to an empty string on every click.
 */
package unnamed;

import android.view.View;

import cn.uc.gamesdk.view.ClearableEditLayout;

public class ClearTextListener implements View.OnClickListener {

    public ClearTextListener(ClearableEditLayout layoutParams) {
        this.inputView = layoutParams;
    }

    @Override
    public void onClick(View view) {
        // Empties the text of the view of inputView.
        ClearableEditLayout.getInputFieldOf(inputView).setText("");

    }

    final ClearableEditLayout inputView;
}
