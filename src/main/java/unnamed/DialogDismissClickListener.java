/*
 * Closes the ActivityDialog given at construction whenever the attached view is clicked.
 */
package unnamed;

import android.view.View;

final class DialogDismissClickListener implements android.view.View.OnClickListener {

    DialogDismissClickListener(PayStatusView view, ActivityDialog dialog) {
      this.host = view;
      this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
      dialog.dismiss();
    }
    private PayStatusView host;
    private final ActivityDialog dialog;
  }
