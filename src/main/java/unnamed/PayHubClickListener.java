/*
 * On click, hides the CP info view if it is showing and records statistics event 13. It then shows
 * a ViewToggleAdapterA in the second tab layout with the hub tips text and the app pay code.
 */
package unnamed;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

public final class PayHubClickListener implements View.OnClickListener {
	final PayActivity activity;
	
	public PayHubClickListener(final PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		if(PayActivity.getCpInfoView(this.activity).getVisibility() == View.VISIBLE) {
            PayActivity.getCpInfoView(activity).setVisibility(View.GONE);
            // Pending code-4 messages are removed so none is left queued for the view that was
            // just hidden here.
            PayActivity.getPollHandler(activity).removeMessages(4);
        }
		Statistics.getInstance(this.activity).countEvent(13, "");
        String message = PayResources.getString("pay_hub_tips");
        String appPaycode = PayActivity.getPayParams(this.activity).appPayCode;
        new ViewToggleAdapterA(this, activity, PayActivity.getTab2Layout(this.activity), message, appPaycode).show();
	}
	
}
