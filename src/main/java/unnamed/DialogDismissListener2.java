/*
 * Button handler for ConsumeHistoryPage's no-network dialog; the click does nothing itself and the
 * dialog closes through the standard button behaviour.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
final class DialogDismissListener2 implements
    android.content.DialogInterface.OnClickListener
{
    private ConsumeHistoryPage page;

    /**
     * 构造函数
     */
    DialogDismissListener2(ConsumeHistoryPage page)
    {
	super();
	this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
	// NoOp
    }
}
