/*
 * Handles a pick in the maximum-age list. It stores the choice as the owner's maximum age, then
 * rebuilds the age label from both bounds.
 */
package unnamed;

import android.content.DialogInterface;

import com.nd.commplatform.userlist.ProfileEditContent;

public final class AgeRangeMaxPickerListener implements DialogInterface.OnClickListener {
    final ProfileEditContent owner;
    final String[] options;

    public AgeRangeMaxPickerListener(final ProfileEditContent owner, final String[] options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        // The last option means no upper bound and stores null instead of its text.
        if (which == this.options.length - 1) {
            ProfileEditContent.setMaxAge(owner, null);
        } else {
            ProfileEditContent.setMaxAge(owner, this.options[which]);
        }
        // The label takes one of four forms. With min 18 and max 25 it reads "18-25". With min 18
        // and no max it reads "18-" plus the anyAge string. With only a max it reads anyAge plus
        // "-25". With neither it is anyAge alone.
        final StringBuilder sb = new StringBuilder();
        if (ProfileEditContent.getMinAge(owner) != null) {
            sb.append(ProfileEditContent.getMinAge(owner));
            sb.append("-");
            if (ProfileEditContent.getMaxAge(owner) != null) {
                sb.append(ProfileEditContent.getMaxAge(owner));
            } else {
                sb.append(owner.getContext().getString(StringRes.anyAge));
            }
        } else if (ProfileEditContent.getMaxAge(owner) != null) {
            sb.append(owner.getContext().getString(StringRes.anyAge));
            sb.append("-");
            sb.append(ProfileEditContent.getMaxAge(owner));
        } else {
            sb.append(owner.getContext().getString(StringRes.anyAge));
        }
        owner.ageView.setText(sb.toString());
    }
}
