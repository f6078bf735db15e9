/*
 * Dialog button handler that finishes the activity held by its Menu5ClickListener owner through
 * finishWithResult with code 0.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 刷新对话框
 */
final class RefreshDialogListener implements DialogInterface.OnClickListener
{
    private Menu5ClickListener owner;

    /**
     * 构造函数
     */
    RefreshDialogListener(Menu5ClickListener owner)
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
