package unnamed;

import android.app.Activity;
import android.view.View;

import cn.brivalio.middleware.platform.selrovan.SelroVanActivity;

public class CloseResultListener implements View.OnClickListener {

	final SelroVanActivity activity;
	
	public CloseResultListener(SelroVanActivity _this) {
		this.activity = _this;
	}
	
	@Override
	public void onClick(View v) {
		
		SelroVanActivity.getResultBundle(activity).putInt("code", 1000);
		SelroVanActivity.getLaunchIntent(activity).putExtras(SelroVanActivity.getResultBundle(activity));
		
		((Activity)SelroVanActivity.getActivityContext(activity)).setResult(Activity.RESULT_OK, SelroVanActivity.getLaunchIntent(activity));
		
		((Activity)SelroVanActivity.getActivityContext(activity)).finish();
		
	}

}
