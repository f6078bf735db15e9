package unnamed;

import android.content.DialogInterface;

import com.nd.commplatform.userlist.ProfileEditContent;

import java.util.List;

public final class ProvincePickerListener implements DialogInterface.OnClickListener {
    final ProfileEditContent owner;
    final List items;

    public ProvincePickerListener(final ProfileEditContent owner, final List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        // The last item clears both the city and industry values and blanks the label.
        if (which == this.items.size() - 1) {
            ProfileEditContent.setCity(owner, null);
            ProfileEditContent.setIndustry(owner, null);
            owner.cityView.setText("");
        } else {
            // Other items store the looked-up code through setCity and show the name. They then call
            // showDistrictDialogFor with an empty district, leaving the industry as it was.
            final RegionData thirdPartApi = RegionData.getInstance(owner.getContext());
            ProfileEditContent.setCity(owner, thirdPartApi.codeOf((String) this.items.get(which)));
            owner.cityView.setText((CharSequence) this.items.get(which));
            ProfileEditContent.showDistrictDialogFor(owner, (String) this.items.get(which), "");
        }
    }
}
