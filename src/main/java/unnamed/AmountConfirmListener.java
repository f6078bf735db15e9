package unnamed;

import android.view.View;
import android.widget.EditText;

import cn.brivalio.middleware.platform.selrovan.SelroVanActivity;

public class AmountConfirmListener implements View.OnClickListener {

	final SelroVanActivity activity;

	public AmountConfirmListener(SelroVanActivity _this, EditText amountInput) {
		this.activity = _this;
		this.amountInput = amountInput;
	}
	
	private final EditText amountInput;

	@Override
	public void onClick(View v) {
		
		String amount = amountInput.getText().toString().trim();
		if(amount==null || amount.length()==0 || !SelroVanActivity.isNumeric(amount)) {
			amountInput.setText("");
			return ;
		}
		
		SelroVanActivity.getLaunchIntent(activity).putExtra("act", "selrovan");
		SelroVanActivity.getLaunchIntent(activity).putExtra("amount", amount);
		SelroVanActivity.getLaunchIntent(activity).putExtra("orderid", SelroVanActivity.getOrderId(activity));

		SelroVanActivity.getLaunchIntent(activity).setClass(SelroVanActivity.getActivityContext(activity), SelroVanActivity.class);

		activity.startActivity(SelroVanActivity.getLaunchIntent(activity));
		activity.finish();

	}

}
