package unnamed;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * The activities menu: the CP's open activities replace the pay tab.
 */
public final class Menu4ClickListener implements View.OnClickListener {
    final PayActivity activity;

    public Menu4ClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new ViewToggleAdapterB(this, activity, PayActivity.getTab2Layout(activity), PayActivity.cpMenusOf(activity)).show();
    }
}
