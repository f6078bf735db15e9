/*
 * Routes clicks on the owner's sex, age and city views to the matching dialog, each seeded with
 * its current value. Other views do nothing.
 */
package unnamed;

import android.view.View;

import com.nd.commplatform.userlist.ProfileEditContent;

public class FilterClickListener implements View.OnClickListener {
    final ProfileEditContent owner;

    private FilterClickListener(final ProfileEditContent owner) {
        this.owner = owner;
    }

    /**
     * Delegates to the private constructor; the GenderPickerListener argument is not stored.
     */
    public FilterClickListener(final ProfileEditContent owner, final GenderPickerListener ignored) {
        this(owner);
    }

    @Override
    public void onClick(final View v) {
        // Views are matched by identity, so only the owner's own instances trigger a dialog.
        if (v == owner.sexView) {
            ProfileEditContent.showSexDialogFor(owner, ProfileEditContent.getSex(owner));
        } else if (v == owner.ageView) {
            ProfileEditContent.showAgeDialogFor(owner, ProfileEditContent.getMinAge(owner));
        } else if (v == owner.cityView) {
            ProfileEditContent.showCityDialogFor(owner, ProfileEditContent.getCity(owner));
        }
    }
}
