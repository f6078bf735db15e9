/*
 * Click handler that dispatches event 3001 with no state, whichever view was clicked. The owner is
 * stored but not read.
 */
package unnamed;

import android.view.View;

import com.nd.commplatform.userlist.FriendSearchContent;

public final class OpenPageClickListener implements View.OnClickListener {
    final FriendSearchContent owner;

    public OpenPageClickListener(final FriendSearchContent owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        EventDispatcher.dispatch(3001, null);
    }
}
