/*
 * Dialog button handler that finishes the activity held by its PayExitKeyListener owner through
 * finishWithResult with code 0.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 重新加载对话框
 */
final class ReloadDialogListener implements DialogInterface.OnClickListener
{
    private PayExitKeyListener owner;

    /**
     * 构造函数
     */
    ReloadDialogListener(PayExitKeyListener owner)
    {
	super();
	this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
	owner.activity.finishWithResult(0);
    }
}
