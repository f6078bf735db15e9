package unnamed;

import android.view.View;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;

/**
 * The confirmed game card charge goes to the pay server with the card's type, number, password
 * (under the session key) and face value; a taken charge completes the order.
 */
final class CardConfirmSubmitListener implements View.OnClickListener {
    private final CardPayPanel panel;
    private final ActivityDialog dialog;

    CardConfirmSubmitListener(CardPayPanel panel, ActivityDialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        PayOrder request = panel.request;
        request.cardNo = panel.cardNo;
        request.cardPwd = DesProxy.encrypt(panel.cardPwd, PayActivity.desKey);
        request.channel = panel.cardType;
        request.faceValue = Integer.parseInt(panel.denominationInput.getText().toString().trim()) * 100;
        PayManager.getInstance().send(panel.activity, request,
                new ActivityProgressTask(panel.activity, PayResources.getString("selrovan_pay_card_charging")) {
                    @Override
                    public void onResponse(BaseResponse response) {
                        super.onResponse(response);
                        if (response != null && response.retCode == 0) {
                            panel.onCreate();
                        } else {
                            Toast.makeText(panel.activity, PayResources.getString("selrovan_pay_card_charge_fail"),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
