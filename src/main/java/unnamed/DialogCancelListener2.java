/*
 * The month picker's cancel button closes the dialog through cancel(). No cancel listener is set
 * on that dialog, so nothing else follows.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogCancelListener2 implements DialogInterface.OnClickListener {

    final MonthPickerClickListener parent;

    DialogCancelListener2(MonthPickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
