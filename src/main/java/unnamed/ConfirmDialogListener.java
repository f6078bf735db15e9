/*
 * Dialog button listener that, for any button, starts a ConfirmTask given this listener and the
 * owning click listener's activity.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmDialogListener
  implements DialogInterface.OnClickListener {
  final PayItemClickListener owner;

  ConfirmDialogListener(PayItemClickListener payItemClickListener) {
    this.owner = payItemClickListener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    new ConfirmTask(this, this.owner.activity).execute();
  }
}
