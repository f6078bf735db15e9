/*
 * Shows one recharge record. a(View) caches three text views. After a successful load, the record
 * placed in state 1002 by RechargeListContent.openRecordDetail is read and written into those
 * views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

/**
 * 充值详情页面
 */
public class RechargeDetailContent extends NdFrameInnerContent {
	
    protected TextView titleView;
    protected TextView detailView;
    protected TextView amountView;


    public RechargeDetailContent(Context context) {
		super(context);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.rechargeDetail, null);
	}

	@Override
	protected void a() {
		this.o = true;
		this.p = true;
		this.q = this.getContext().getString(StringRes.rechargeDetailTitle);
		this.r = false;
		this.s = null;

		this.t = null;
		this.u = false;
		this.v = true;
	}

	@Override
	protected void a(View view) {
        // These views must be set before a(boolean, int) writes to them.
        titleView = (TextView) view.findViewById(IdRes.recordTitle);
        detailView = (TextView) view.findViewById(IdRes.recordDetail);
        amountView = (TextView) view.findViewById(IdRes.recordAmount);

	}

	@Override
	protected void a(boolean bloadViewSuccessful, int preStackState) {
		if (bloadViewSuccessful) {
			// The record extra is removed even when it turns out null, but the state itself is
			// removed only after a record is shown.
			ContentState cs = EventDispatcher.getState(1002);
			if (cs != null) {
				NdReChargingRecord record = (NdReChargingRecord) cs.removeExtra("record");
				if (record != null) {
					// Formats the amount with exactly two decimals; for example, 12.5 becomes
					// "12.50".
					DecimalFormat df = new DecimalFormat("0.00");
					titleView.setText(record.b());
					detailView.setText(record.c());
					amountView.setText(df.format(record.d()));
					// 初始化显示完毕,结束ContentState
					EventDispatcher.removeState(1002);
				}
			}
		}
	}
}
