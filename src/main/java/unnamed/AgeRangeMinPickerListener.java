/*
 * Handles a pick in the minimum-age list. It stores the minimum, rebuilds the age label, and
 * clears the maximum if it now lies below the minimum. It then opens the age-range dialog again.
 */
package unnamed;

import android.content.DialogInterface;

import com.nd.commplatform.userlist.ProfileEditContent;

public final class AgeRangeMinPickerListener implements DialogInterface.OnClickListener {
    final ProfileEditContent owner;
    final String[] options;

    public AgeRangeMinPickerListener(final ProfileEditContent owner, final String[] options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        // The last option means no lower bound and stores null.
        if (which == this.options.length - 1) {
            ProfileEditContent.setMinAge(owner, null);
        } else {
            ProfileEditContent.setMinAge(owner, this.options[which]);
        }
        final StringBuilder sb = new StringBuilder();
        if (ProfileEditContent.getMinAge(owner) != null) {
            sb.append(ProfileEditContent.getMinAge(owner));
            sb.append("-");
            if (ProfileEditContent.getMaxAge(owner) != null) {
                // Both bounds are parsed as ints, so a non-numeric stored value throws
                // NumberFormatException.
                final int maxAge = Integer.parseInt(ProfileEditContent.getMaxAge(owner));
                // An inverted range drops the maximum. With min 30 and max 25, max becomes null
                // and the label reads "30-" plus anyAge. A minimum equal to the maximum is kept.
                if (Integer.parseInt(ProfileEditContent.getMinAge(owner)) > maxAge) {
                    ProfileEditContent.setMaxAge(owner, null);
                    sb.append(owner.getContext().getString(StringRes.anyAge));
                } else {
                    sb.append(ProfileEditContent.getMaxAge(owner));
                }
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
        // Runs after the label is set, so the label already shows any maximum cleared above.
        owner.showAgeRangeDialog(ProfileEditContent.getMinAge(owner), "");
    }
}
