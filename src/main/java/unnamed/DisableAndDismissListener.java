/*
 * Dialog button handler that clears PayActivity's busy flag for the activity held by its
 * Menu5ClickListener owner and then cancels the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * 关闭并禁用对话框
 */
final class DisableAndDismissListener implements DialogInterface.OnClickListener
{
    private Menu5ClickListener owner;

    /**
     * 构造函数
     */
    DisableAndDismissListener(Menu5ClickListener owner)
    {
	super();
	this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
	PayActivity.setBusy(owner.activity, false);
	dialog.cancel();
    }
}
