package unnamed;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

    final HomeMenuContent owner;

    MenuClickListener(HomeMenuContent owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity with the fields set in HomeMenuContent. A click on any
        // other view does nothing.
        if (v == owner.accountView) {
            EventDispatcher.showContent(1108, null);
        } else if (v == owner.rechargeView) {
            EventDispatcher.showContent(1102, null);
        } else if (v == owner.giftView) {
            EventDispatcher.showContent(1110, null);
        } else if (v == owner.couponView) {
            EventDispatcher.showContent(1114, null);
        } else if (v == owner.historyView) {
            EventDispatcher.showContent(1113, null);
        } else if (v == owner.helpView) {
            EventDispatcher.showContent(602, null);
        } else if(v == owner.feedbackView) {
            EventDispatcher.showContent(1119, null);
        } else if (v == owner.serviceView) {
            // Service and logout are handled directly. The other entries open content by numeric
            // id with no argument.
            CustomerService.show();
        } else if (v == owner.logoutView) {
            owner.onLogoutClicked();
        }
    }

}
