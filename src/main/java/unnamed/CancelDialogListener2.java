/*
 * Dialog button handler whose click cancels the dialog, which also dismisses it; the owner it
 * stores is not read in the click.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 取消对话框
 */
final class CancelDialogListener2 implements DialogInterface.OnClickListener
{
    private PayExitKeyListener owner;

    /**
     * 构造函数
     */
    CancelDialogListener2(PayExitKeyListener owner)
    {
	super();
	this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
	dialog.cancel();
    }
}
