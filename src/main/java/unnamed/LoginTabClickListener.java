/*
 * Switches the activation dialog to login mode. It hides the first layout, shows the form, sets
 * mode 1 with the activating status text, relabels the submit button and clears both inputs. It
 * differs from the register tab listener only in the mode value and the three texts.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class LoginTabClickListener implements View.OnClickListener {
    private ActivationDialogBase owner;
    private final View layout1;
    private final View layout2;
    private final Button submitButton;
    private final EditText usernameInput;
    private final EditText passwordInput;

    LoginTabClickListener(ActivationDialogBase base, View view, View view2, Button button, EditText editText, EditText editText2) {
        this.owner = base;
        this.layout1 = view;
        this.layout2 = view2;
        this.submitButton = button;
        this.usernameInput = editText;
        this.passwordInput = editText2;
    }

    @Override
    public final void onClick(View view) {
        this.layout1.setVisibility(View.GONE);
        this.layout2.setVisibility(View.VISIBLE);
        this.owner.mode = 1;
        this.owner.statusText = PayResources.getString("selrovan_pay_active_activing");
        this.submitButton.setText(PayResources.getString("login"));
        // Both inputs are cleared on every tab switch, so values typed for one mode never carry
        // into the other.
        this.usernameInput.setText("");
        this.passwordInput.setText("");
    }
}
