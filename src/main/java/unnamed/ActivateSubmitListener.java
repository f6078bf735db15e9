/*
 * Validates the username and password typed into the activation form, then sends an account
 * request through the pay manager. The owner's submitting flag guards against double submission.
 * It is set on entry and reset on each validation failure. Once the request is sent, the flag
 * stays set; the cancel listener can clear it, as can the response callback, which receives this
 * listener. The password is encrypted with the activity's shared DES key before it leaves the
 * form.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;

final class ActivateSubmitListener implements View.OnClickListener {
    final ActivationDialogBase owner;
    private final EditText usernameInput;
    private final EditText passwordInput;
    private final ActivityDialog dialog;

    ActivateSubmitListener(ActivationDialogBase ownerDialog, EditText usernameInput, EditText passwordInput, ActivityDialog dialog) {
        this.owner = ownerDialog;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Clicks are ignored while a submission is pending.
        if (!this.owner.submitting) {
            this.owner.submitting = true;
            // Both inputs are trimmed first, so "  abc  " counts as three characters for the
            // length rules below.
            String userName = this.usernameInput.getText().toString().trim();
            String password = this.passwordInput.getText().toString().trim();
            // Checks run in this order: empty username, empty password, then the six-character
            // minimum for each. Only the first failure is shown, and focus moves to the field at
            // fault.
            if (TextUtils.isEmpty(userName)) {
                CenteredToast.showCenteredToast(this.owner.activity, PayResources.getString("selrovan_pay_active_username_not_null"));
                this.usernameInput.requestFocus();
                this.owner.submitting = false;
            } else if (TextUtils.isEmpty(password)) {
                CenteredToast.showCenteredToast(this.owner.activity, PayResources.getString("selrovan_pay_active_pwd_not_null"));
                this.passwordInput.requestFocus();
                this.owner.submitting = false;
            } else if (userName.length() < 6) {
                CenteredToast.showCenteredToast(this.owner.activity, PayResources.getString("selrovan_pay_active_username_longer"));
                this.usernameInput.requestFocus();
                this.owner.submitting = false;
            } else if (password.length() < 6) {
                CenteredToast.showCenteredToast(this.owner.activity, PayResources.getString("selrovan_pay_active_pwd_longer"));
                this.passwordInput.requestFocus();
                this.owner.submitting = false;
            } else {
                AccountInfoRequest activateRequest = new AccountInfoRequest();
                // Mode comes from the chosen tab (0 for register, 1 for login, per the tab
                // listeners). The account type is fixed at 2.
                activateRequest.mode = this.owner.mode;
                activateRequest.accountType = 2;
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.userName = userName;
                // Uses PayActivity.desKey, which PaymentSession.submitLogin replaces on every
                // login, so the key in place at click time is the one used.
                accountInfo.password = DesProxy.encrypt(password, PayActivity.desKey);
                activateRequest.account = accountInfo;
                // The plain username, the owner's status text and the dialog are handed to the
                // response callback together with this listener.
                PayManager.getInstance().send(this.owner.activity, activateRequest, new CardInfoResponseCallback(this, this.owner.activity, this.owner.statusText, this.dialog, userName));
            }
        }
    }
}
