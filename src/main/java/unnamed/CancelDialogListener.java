/*
 * Dialog button listener whose click only cancels the dialog, closing it without starting any
 * other work.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  private PayItemClickListener owner;

  CancelDialogListener(PayItemClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
