/*
 * On click, clears the host's messages and resets its layout, leaving the title text unchanged.
 */
package unnamed;

import android.view.View;

final class ClearClickListener implements android.view.View.OnClickListener {

    ClearClickListener(PayStatusView view) {
      host = view;
    }

    @Override
    public final void onClick(View v) {
      PayStatusView.clearMessages(host);
      host.resetLayout();
    }

    private PayStatusView host;
  }
