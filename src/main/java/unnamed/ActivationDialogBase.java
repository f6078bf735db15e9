/*
 * Builds and shows a non-cancelable activation dialog with two layouts. The first has login and
 * register tab buttons plus a back button; the second is a username/password form with confirm and
 * cancel buttons. State shared with the listeners lives in package-visible fields: mode (0
 * register, 1 login), the submitting guard, activated, closable and statusText. The tab listeners
 * set mode and status text and switch to the form. The submit listener validates and sends. The
 * cancel listener returns to the first layout, or closes the dialog once activated. Calling
 * markActivated before show opens the dialog straight on the login form.
 */
package unnamed;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

public abstract class ActivationDialogBase {
    /**
     * Set only by markActivated. When true, show opens on the login form and the cancel button
     * dismisses instead of going back.
     */
    boolean activated = false;
    /**
     * Copied into the outgoing request by the submit listener.
     */
    int mode;
    boolean submitting = false;
    /**
     * False from the constructor. The close listener reads it to decide whether to report payment
     * success after dismissing.
     */
    boolean closable;
    /**
     * Progress text for the current mode, passed to the response callback on submit.
     */
    String statusText;
    PayActivity activity;
    private PrefStore prefStore;

    public abstract void onActivated(boolean success);

    public ActivationDialogBase(PayActivity activity) {
        this.activity = activity;
        this.closable = false;
        this.prefStore = new PrefStore(this.activity);
    }

    public final void show() {
        ActivityDialog dialog = new ActivityDialog(activity);
        View contentView = PayResources.getLayoutView(activity, "selrovan_pay_user_active2");
        View activeLayout1 = contentView.findViewById(PayResources.id(activity, "id", "active_ly1"));
        View activeLayout2 = contentView.findViewById(PayResources.id(activity, "id", "active_ly2"));
        Button loginButton = (Button) contentView.findViewById(PayResources.id(activity, "id", "user_login"));
        Button registerButton = (Button) contentView.findViewById(PayResources.id(activity, "id", "user_reg"));
        Button backButton = (Button) contentView.findViewById(PayResources.id(activity, "id", "back"));
        // The username and password rows share one row layout. Each label and input is found by
        // locating the row first, then its inner TextView or EditText child.
        TextView usernameLabel = (TextView) contentView.findViewById(PayResources.id(activity, "id", "username")).findViewById(PayResources.id(activity, "id", "TextView"));
        TextView passwordLabel = (TextView) contentView.findViewById(PayResources.id(activity, "id", "password")).findViewById(PayResources.id(activity, "id", "TextView"));
        EditText usernameInput = (EditText) contentView.findViewById(PayResources.id(activity, "id", "username")).findViewById(PayResources.id(activity, "id", "EditText"));
        EditText passwordInput = (EditText) contentView.findViewById(PayResources.id(activity, "id", "password")).findViewById(PayResources.id(activity, "id", "EditText"));
        Button sureButton = (Button) contentView.findViewById(PayResources.id(activity, "id", "sure"));
        Button cancelButton = (Button) contentView.findViewById(PayResources.id(activity, "id", "cancel"));
        backButton.setOnClickListener(new ActivateCloseListener(this, dialog));
        TextView agreementText = (TextView) contentView.findViewById(PayResources.id(activity, "id", "xieyi"));
        // The agreement link target is read from stored preferences under "xieyi", with a built-in
        // default address when nothing is saved.
        String agreementUrl = this.prefStore.getString("xieyi", "http://www.paystore.example/");
        usernameLabel.setText(PayResources.getString("selrovan_pay_active_usr"));
        passwordLabel.setText(PayResources.getString("selrovan_pay_active_psw"));
        // Wrapped as an HTML anchor and given LinkMovementMethod so the link can be tapped.
        agreementText.setText(Html.fromHtml(new StringBuilder("<a href=\"").append(agreementUrl).append("\">查看服务协议</a>").toString()));
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // Repeats the login tab listener's steps, so an activated owner starts in login mode with
        // empty inputs.
        if (this.activated) {
            activeLayout1.setVisibility(View.GONE);
            activeLayout2.setVisibility(View.VISIBLE);
            this.mode = 1;
            this.statusText = PayResources.getString("selrovan_pay_active_activing");
            sureButton.setText(PayResources.getString("login"));
            usernameInput.setText("");
            passwordInput.setText("");
        }
        cancelButton.setOnClickListener(new ActivateBackListener(this, dialog, activeLayout1, activeLayout2));
        loginButton.setOnClickListener(new LoginTabClickListener(this, activeLayout1, activeLayout2, sureButton, usernameInput, passwordInput));
        registerButton.setOnClickListener(new RegisterTabClickListener(this, activeLayout1, activeLayout2, sureButton, usernameInput, passwordInput));
        sureButton.setOnClickListener(new ActivateSubmitListener(this, usernameInput, passwordInput, dialog));
        // Not cancelable, so only the dialog's own buttons can close it.
        dialog.setCancelable(false);
        dialog.setContentView(contentView);
        dialog.show();
    }

    public final void markActivated() {
        this.activated = true;
    }
}
