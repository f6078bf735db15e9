package unnamed;

/**
 * What a successful login leaves behind: the player it logged in and when. Making one records it
 * as the last login.
 */
public class LoginResult {
    public static LoginResult last;
    public final LocalPlayer player;
    public final long time;

    public LoginResult() {
        this.player = LocalPlayer.localInstance;
        this.time = System.currentTimeMillis();
        last = this;
    }
}
