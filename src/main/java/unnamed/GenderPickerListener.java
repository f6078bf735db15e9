package unnamed;

import android.content.DialogInterface;

import com.nd.commplatform.userlist.cr;
import com.nd.commplatform.entry.NdSex;

public final class GenderPickerListener implements DialogInterface.OnClickListener {
    final cr owner;
    final String[] options;

    public GenderPickerListener(final cr owner, final String[] options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        // Cleared first so that any choice after the first two leaves the value null.
        cr.b(owner, (NdSex) null);
        if (which == 0) {
            cr.b(owner, NdSex.Male);
        } else if (which == 1) {
            cr.b(owner, NdSex.Female);
        }
        // Indexes 0 and 1 show their own option label; any later index blanks the text.
        if (which <= 1) {
            owner.a.setText(this.options[which]);
        } else {
            owner.a.setText("");
        }
    }
}
