package unnamed;

import android.content.DialogInterface;

import com.nd.commplatform.userlist.ProfileEditContent;

import java.util.List;

public final class OptionPickerListener implements DialogInterface.OnClickListener {
    final ProfileEditContent owner;
    final List items;
    final String title;

    public OptionPickerListener(final ProfileEditContent owner, final List items, final String title) {
        this.owner = owner;
        this.items = items;
        this.title = title;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The last item means no choice: the label shows the title alone and setIndustry receives null.
        if (which == this.items.size() - 1) {
            owner.cityView.setText(title);
            ProfileEditContent.setIndustry(owner, null);
        } else {
            // Any other item passes the code looked up for its name to setIndustry and appends the name
            // to the title.
            final RegionData thirdPartApi = RegionData.getInstance(owner.getContext());
            ProfileEditContent.setIndustry(owner, thirdPartApi.codeOf((String) this.items.get(which)));
            owner.cityView.setText(title + (String) this.items.get(which));
        }
        dialog.cancel();
    }
}
