package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * The exit menu asks before leaving the pay screen.
 */
public final class Menu5ClickListener implements View.OnClickListener {
    final PayActivity activity;

    public Menu5ClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PayActivity.setBusy(activity, true);
        new AlertDialog.Builder(activity)
                .setTitle(PayResources.getString("selrovan_pay_client_title"))
                .setIcon(PayResources.getDrawable("selrovan_pay_title_icon"))
                .setMessage(PayResources.getString("selrovan_pay_is_exit"))
                .setCancelable(false)
                .setPositiveButton(PayResources.getString("selrovan_pay_btn_sure"), new RefreshDialogListener(this))
                .setNegativeButton(PayResources.getString("selrovan_pay_btn_cancel"), new DisableAndDismissListener(this))
                .show();
    }
}
