/*
 * Maps handler message codes to activity actions. Code 1 starts a card charge, codes 2 and 3 send
 * a charge query or a pay-result query built from the inherited order field, and code 4 hides the
 * CP info view.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

public final class PayMessageHandler extends PayHandler {
	private PayActivity activity;
	
    public PayMessageHandler(final PayActivity activity) {
		super(activity);
		this.activity = activity;
	}

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
        case 1:
        	PayActivity.doCardCharge(this.activity);
            break;
        case 2:
        	// order is cast to the type each code expects, so it must hold a ChargeQueryRequest
        	// for code 2 and a PayFormData for code 3.
        	PayActivity.sendChargeQuery(this.activity, (ChargeQueryRequest) order, PayActivity.getChargeCallback(this.activity));
            break;
        case 3:
            PayActivity.sendPayResultQuery(this.activity, (PayFormData) order, this.config);
            break;
        case 4:
            // The null check lets code 4 arrive before the info view exists without failing.
            if (PayActivity.getCpInfoView(this.activity) != null) {
                PayActivity.getCpInfoView(this.activity).setVisibility(View.GONE);
            }
            break;
        }
    }
}
