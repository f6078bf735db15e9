package unnamed;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * The history menu: the consume history page replaces the pay tab.
 */
public final class Menu3ClickListener implements View.OnClickListener {
    final PayActivity activity;

    public Menu3ClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new ViewToggleAdapterC(this, activity, PayActivity.getTab2Layout(activity)).loadFirstPage();
    }
}
