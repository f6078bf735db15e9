/*
 * Routes clicks on HomeMenuContent's item views by comparing the clicked view by identity with the
 * owner's fields. Seven items dispatch an event code with a null argument, service opens
 * CustomerService and logout defers to the owner. A view matching no field is ignored, and the
 * fields must be set by the owner's a(View) before any click.
 */
package unnamed;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

    final HomeMenuContent owner;

    MenuClickListener(HomeMenuContent owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.accountView) {
            EventDispatcher.dispatch(1108, null);
        } else if (v == owner.rechargeView) {
            EventDispatcher.dispatch(1102, null);
        } else if (v == owner.giftView) {
            EventDispatcher.dispatch(1110, null);
        } else if (v == owner.couponView) {
            EventDispatcher.dispatch(1114, null);
        } else if (v == owner.historyView) {
            EventDispatcher.dispatch(1113, null);
        } else if (v == owner.helpView) {
            EventDispatcher.dispatch(602, null);
        } else if(v == owner.feedbackView) {
            EventDispatcher.dispatch(1119, null);
        } else if (v == owner.serviceView) {
            CustomerService.show();
        } else if (v == owner.logoutView) {
            owner.onLogoutClicked();
        }
    }

}
