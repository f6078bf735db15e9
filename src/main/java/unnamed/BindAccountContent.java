package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Form with account and password fields. Submission goes to BindSubmitListener, which reads both
 * fields directly from this object.
 */
public class BindAccountContent extends NdFrameInnerContent {
    EditText accountInput;
    EditText passwordInput;

    public BindAccountContent(Context context) {
        super(context);
    }

    @Override
    protected View a(LayoutInflater inflater) {
        return inflater.inflate(LayoutRes.bindAccount, null);
    }

    @Override
    protected void a() {
        o = true;
        p = true;
        q = getContext().getString(StringRes.bindAccountTitle);
        r = true;
        s = getContext().getString(StringRes.bindAccountSubmit);
        t = new BindSubmitListener(this);
        u = true;
        v = true;
    }

    @Override
    protected void a(View view) {
        // Both fields stay null until this runs, and the submit listener dereferences them on
        // every click.
        accountInput = (EditText) findViewById(IdRes.accountInput);
        passwordInput = (EditText) findViewById(IdRes.passwordInput);
    }

    @Override
    protected void a(boolean restore, int flag) {

    }
}
