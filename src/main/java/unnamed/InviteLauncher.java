package unnamed;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

/** The platform's invite page (1009), and the way from the invite list to a platform's friends. */
public class InviteLauncher extends WebContent {
    public InviteLauncher(Context context) {
        super(context, 1009);
    }

    /** Opens the list of the platform's friends to invite. */
    public static void openPlatformFriends(NdFrameInnerContent from, AccountAvatar platform) {
        InvitePlatformContent.openPlatform(platform);
    }
}
