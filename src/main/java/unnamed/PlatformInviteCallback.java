package unnamed;

public class PlatformInviteCallback {
}
