/*
 * First step of paying with a game card. If the network is available, it sends a MobAccParams
 * request (type 7, subType 3, payMode 8) for a charge transaction id, and PayButtonCallback
 * continues the flow. Otherwise it shows a non-cancelable alert whose only button is handled by
 * ErrorOkClickListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

final class PayButtonClickListener implements android.view.View.OnClickListener {

    PayButtonClickListener(PayStatusView view, ActivityDialog dialog) {
      this.host = view;
      this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
      if (DeviceUtil.isNetworkAvailable(host.context)) {
        MobAccParams mobParams = new MobAccParams();
        // host.amount is set by ChargeSubmitClickListener. Integer.parseInt throws
        // NumberFormatException on null or non-numeric text, so that submit step must have
        // succeeded first.
        mobParams.amount = 100 * Integer.parseInt(host.amount);
        mobParams.type = 7;
        mobParams.payMode = 8;
        mobParams.subType = 3;
        PayManager.getInstance().send(host.context, mobParams, new PayButtonCallback(this, host.context,
                                                 PayResources.getString("selrovan_pay_getting_chr_trans_id"), dialog));
      } else {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(host.context);
        builder.setTitle(PayResources.getString("selrovan_pay_client_title"));
        builder.setIcon(PayResources.getDrawableId("selrovan_pay_title_icon"));
        builder.setMessage(PayResources.getString("selrovan_pay_network_unconnent"));
        // The alert cannot be cancelled, so its single button is the only way to close it.
        builder.setCancelable(false);
        builder.setNegativeButton(PayResources.getString("selrovan_pay_btn_sure"), new ErrorOkClickListener(this, dialog));
        builder.show();
      }
    }
    final PayStatusView host;
    private final ActivityDialog dialog;
}
