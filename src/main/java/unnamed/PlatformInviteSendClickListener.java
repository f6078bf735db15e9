package unnamed;

public class PlatformInviteSendClickListener {
}
