/*
 * Dialog button handler that asks PayActivity to show dialog 1005, the same dialog id
 * CardChargeQueryCallback opens on return code 309.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * 显示对话框
 */
public final class ShowDialogListener implements DialogInterface.OnClickListener {
	private PayActivity payActivity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            当前活动
	 */
	public ShowDialogListener(PayActivity activity) {
		this.payActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		payActivity.showDialog(1005);
	}

}
