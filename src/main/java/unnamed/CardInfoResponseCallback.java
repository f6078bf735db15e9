package unnamed;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * The account login or registration: on success the dialog closes and the user is the
 * activated one; otherwise the server's message shows and the dialog stays.
 */
final class CardInfoResponseCallback extends ActivityProgressTask {
    private final ActivateSubmitListener owner;
    private final ActivityDialog dialog;
    private final String userName;

    CardInfoResponseCallback(ActivateSubmitListener owner, Activity activity, String message, ActivityDialog dialog,
            String userName) {
        super(activity, message);
        this.owner = owner;
        this.dialog = dialog;
        this.userName = userName;
    }

    @Override
    public final void onResponse(BaseResponse response) {
        super.onResponse(response);
        owner.owner.submitting = false;
        if (response != null && response.retCode == 0) {
            dialog.dismiss();
            PayActivity.userName = userName;
            PayActivity.initialized = true;
            owner.owner.onActivated(true);
        } else {
            CenteredToast.showCenteredToast(owner.owner.activity, response == null || response.errorMsg.length() == 0
                    ? PayResources.getString("selrovan_pay_fail") : response.errorMsg);
        }
    }
}
