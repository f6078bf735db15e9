/*
 * Clears messages, resets the layout and then restores the default title. titleView must already
 * be set, which happens when a charge type is chosen.
 */
package unnamed;

import android.view.View;

final class ResetClickListener implements android.view.View.OnClickListener {

    ResetClickListener(PayStatusView view) {
      host = view;
    }

    @Override
    public final void onClick(View v) {
      PayStatusView.clearMessages(host);
      host.resetLayout();
      host.titleView.setText(PayResources.getString("selrovan_pay_title_default"));
    }

    private PayStatusView host;
  }
