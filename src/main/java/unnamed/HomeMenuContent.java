/*
 * Builds the home menu screen on NdFrameInnerContent: the overridden hooks inflate the layout, set
 * inherited fields, wire the item views and refresh the version label. Every item view except the
 * version label shares one MenuClickListener. That listener matches the clicked view by identity
 * against the fields here and turns the click into a dispatched event, a customer service call or
 * the logout flow. Logout either asks for a restart or asks to confirm logout, depending on
 * LoginState.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class HomeMenuContent extends NdFrameInnerContent {

    /**
     * These fields are protected or package-visible because MenuClickListener compares the clicked
     * view against them. They stay null until a(View) runs.
     */
    protected View accountView;
    protected View rechargeView;
    protected View giftView;
    protected View couponView;
    protected View historyView;
    View helpView;
    View feedbackView;
    private TextView versionText;
    View serviceView;
    View logoutView;

    public HomeMenuContent(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutRes.homeMenu, null);
    }

    /**
     * Assigns the inherited one-letter fields. Only q takes a value from resources, the home menu
     * title string; the rest are fixed booleans or null.
     */
    @Override
    protected void a() {
        o = true;
        p = false;
        q = getContext().getString(StringRes.homeMenuTitle);
        r = false;
        s = null;
        t = null;
        u = true;
        v = true;
    }

    @Override
    protected void a(View view) {

        // One listener instance serves every item, so a new menu entry needs both a lookup here
        // and a matching branch in MenuClickListener.
        final MenuClickListener listener = new MenuClickListener(this);

        accountView = view.findViewById(IdRes.homeAccount);
        accountView.setOnClickListener(listener);
        rechargeView = view.findViewById(IdRes.homeRecharge);
        rechargeView.setOnClickListener(listener);
        giftView = view.findViewById(IdRes.homeGift);
        giftView.setOnClickListener(listener);
        couponView = view.findViewById(IdRes.homeCoupon);
        couponView.setOnClickListener(listener);
        historyView = view.findViewById(IdRes.homeHistory);
        historyView.setOnClickListener(listener);
        helpView = view.findViewById(IdRes.homeHelp);
        helpView.setOnClickListener(listener);
        feedbackView = view.findViewById(IdRes.homeFeedback);
        feedbackView.setOnClickListener(listener);
        // The version label gets no click listener; only the refresh hook below fills it in.
        versionText = (TextView)view.findViewById(IdRes.homeVersion);
        serviceView = view.findViewById(IdRes.homeService);
        serviceView.setOnClickListener(listener);
        logoutView = view.findViewById(IdRes.homeLogout);
        logoutView.setOnClickListener(listener);
    }

    /**
     * Rereads the version name on every call and ignores both arguments. versionText must already
     * be set by a(View), or this throws NullPointerException.
     */
    @Override
    protected void a(boolean isRefresh, int retryCount) {
        versionText.setText(AccountManager2.getInstance().getVersionName());
    }

    final void onLogoutClicked() {
        // When a restart is required, the logout confirmation is skipped and the restart dialog is
        // shown instead.
        if (LoginState.getInstance().isRestartRequired()) {
            showRestartDialog();
        } else {
            AlertDialog.Builder ad = new AlertDialog.Builder(this.getContext());
            ad.setTitle(getContext().getResources().getString(StringRes.dialogTitle));
            ad.setMessage(getContext().getResources().getString(StringRes.logoutMessage));

            ad.setPositiveButton(getContext().getResources().getString(StringRes.logoutConfirm),
                                 new LogoutConfirmListener2(this));

            ad.setNegativeButton(getContext().getResources().getString(StringRes.dialogCancel),
                                 new NoopLogoutListener(this));

            // setCanceledOnTouchOutside is applied to the dialog that show returns. A tap outside
            // does not close it, so the user must pick a button.
            AlertDialog alert = ad.show();
            alert.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 显示重启确认对话框
     */
    private void showRestartDialog() {
        AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
        ad.setTitle(getContext().getResources().getString(StringRes.dialogTitle));
        ad.setMessage(getContext().getResources().getString(StringRes.restartMessage));

        // Confirming runs RestartConfirmListener, which logs out and relaunches the app.
        // Cancelling runs a listener with an empty body.
        ad.setPositiveButton(getContext().getResources().getString(StringRes.restartConfirm),
                             new RestartConfirmListener(this));
        ad.setNegativeButton(getContext().getResources().getString(StringRes.dialogCancel),
                             new NoopRestartListener(this));

        AlertDialog alert = ad.show();
        alert.setCanceledOnTouchOutside(false);
    }
}
