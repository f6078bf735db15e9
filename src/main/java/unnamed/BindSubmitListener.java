/*
 * Click handler that validates the account and password fields of a BindAccountContent and then
 * starts a bind request through AccountManager2 with the entered values.
 */
package unnamed;

import android.view.View;

final class BindSubmitListener implements View.OnClickListener {
    final BindAccountContent content;

    BindSubmitListener(BindAccountContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        String account = content.accountInput.getText().toString();
        String password = content.passwordInput.getText().toString();
        // Both values are trimmed before being compared with the empty string, so input made only
        // of spaces is rejected; the account is checked first, so only one toast is shown.
        if (account != null && !account.trim().equals("".trim())) {
            if (password == null || password.trim().equals("".trim())) {
                ErrorToaster.show(content.getContext(), StringRes.passwordEmpty);
                return;
            }
        } else {
            ErrorToaster.show(content.getContext(), StringRes.accountEmpty);
            return;
        }
        // The callback is registered with the content through addCallback before the request
        // starts.
        BindResultCallback bindCallback = new BindResultCallback(this);
        content.addCallback(bindCallback);
        AccountManager2.getInstance().bindAccount(1, account, password, false, content.getContext(), bindCallback);
    }
}
