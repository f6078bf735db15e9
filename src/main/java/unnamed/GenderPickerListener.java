/*
 * Handles a pick in the gender list. Index 0 sets Male and index 1 sets Female, and the sex label
 * shows the matching option.
 */
package unnamed;

import android.content.DialogInterface;

import com.nd.commplatform.userlist.ProfileEditContent;
import com.nd.commplatform.entry.NdSex;

public final class GenderPickerListener implements DialogInterface.OnClickListener {
    final ProfileEditContent owner;
    final String[] options;

    public GenderPickerListener(final ProfileEditContent owner, final String[] options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        // Clearing first means any index other than 0 or 1 leaves the sex null.
        ProfileEditContent.setSex(owner, (NdSex) null);
        if (which == 0) {
            ProfileEditContent.setSex(owner, NdSex.Male);
        } else if (which == 1) {
            ProfileEditContent.setSex(owner, NdSex.Female);
        }
        // Only the first two options are shown as text; any later index blanks the label.
        if (which <= 1) {
            owner.sexView.setText(this.options[which]);
        } else {
            owner.sexView.setText("");
        }
    }
}
