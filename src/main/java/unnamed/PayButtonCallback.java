/*
 * Second step of a game card charge. When the transaction-id request returns retCode 0, it stores
 * chargeTransId in PayStatusView's static field. It then builds ChargeParams from the card number,
 * password, channel and amount held on the host and sends the charge with a PayCompleteTask. Any
 * other retCode gets only the superclass handling.
 */
package unnamed;

import android.app.Activity;

final class PayButtonCallback extends ActivityProgressTask {

      PayButtonCallback( PayButtonClickListener listener, Activity activity, String message,
          ActivityDialog dialog ) {
        super(activity, message);
        clickListener = listener;
        this.dialog = dialog;
      }

      @Override
      public final void onResponse(BaseResponse response) {
        // The superclass handling runs first, before any follow-up request is sent.
        super.onResponse(response);
        if(response.retCode == 0) {
          PayStatusView.chargeTransId = ((ChargeResponse)response).chargeTransId;
          ChargeParams params = new ChargeParams();
          params.cardNumber = clickListener.host.cardNumber;
          params.cardPassword = clickListener.host.cardPassword;
          params.channel = clickListener.host.channel;
          // The stored amount is text in whole units, multiplied by 100: "5" becomes 500. The
          // amount and the face amount are always equal here.
          params.amount = Integer.parseInt(clickListener.host.amount) * 100;
          params.faceAmount = Integer.parseInt(clickListener.host.amount) * 100;
          params.chargeTransId = PayStatusView.chargeTransId;
          PayManager.getInstance().send(clickListener.host.context, params,
              new PayCompleteTask(this, clickListener.host.context,
                  PayResources.getString("gamecard_charging"), dialog));
        }
      }

      final PayButtonClickListener clickListener;
      private final ActivityDialog dialog;
    }
