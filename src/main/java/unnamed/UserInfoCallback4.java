/*
 * Fills UserInfoPanel's text views from a loaded NdUserInfo. It calls owner.b(false) first and
 * toasts any nonzero result code. It still fills the views whenever info is non-null, even after
 * an error.
 */
package unnamed;

import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;

final class UserInfoCallback4 extends ResultCallback {
    final UserInfoPanel owner;

    UserInfoCallback4(UserInfoPanel owner) {
        this.owner = owner;
    }

    public void onUserInfo(int result, NdUserInfo info) {
        owner.b(false);
        
        if (result != 0) {
            ErrorToaster.show(this, owner.getContext(), result);
        }
        
        if (info != null) {
            owner.nameText.setText(info.getNickName());
            owner.descText.setText(info.getSignature());
            
            // Only Male and Female set sexText; any other value leaves its previous text in place.
            if (info.getSex() == NdSex.Male) {
                owner.sexText.setText(owner.getContext().getResources().getString(StringRes.sexMale));
            } else if (info.getSex() == NdSex.Female) {
                owner.sexText.setText(owner.getContext().getString(StringRes.sexFemale));
            }
            
            // Area and state texts are built by DeviceUtil2 from the same info.
            owner.areaText.setText(DeviceUtil2.getAreaText(info));
            owner.stateText.setText(DeviceUtil2.getStateText(owner.getContext(), info));
        }
    }

    @Override
    public void onResult(int result, Object data) {
        onUserInfo(result, (NdUserInfo) data);
    }
}
