package unnamed;

import android.app.Activity;

/** The card charge taken by the server: its status is asked for under its charge transaction id. */
final class CardPayCallback extends ActivityProgressTask {
    private final CardChargeCallback owner;

    CardPayCallback(CardChargeCallback owner, Activity activity, String title) {
        super(activity, title);
        this.owner = owner;
    }

    @Override
    public final void onResponse(BaseResponse response) {
        super.onResponse(response);
        if (response.retCode == 0) {
            owner.owner.host.showMessage(PayStatusView.chargeTransId);
        }
    }
}
