/*
 * Click handler that starts an invite through InviteFriendContent.startInvite, using the friends
 * picked in the source content and its invite description, both read when the click happens.
 */
package unnamed;

import android.view.View;

public final class InviteClickListener2 implements View.OnClickListener {
    final com.nd.commplatform.d.c.InviteFriendPickContent source;

    public InviteClickListener2(com.nd.commplatform.d.c.InviteFriendPickContent content) {
        source = content;
    }

    @Override
    public void onClick(View view) {
        InviteFriendContent.startInvite(com.nd.commplatform.d.c.InviteFriendPickContent.pickedFriends(source), com.nd.commplatform.d.c.InviteFriendPickContent.inviteDesc(source));
    }
}
