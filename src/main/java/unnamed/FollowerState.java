package unnamed;

/**
 * The unit that follows the player from map to map: the follower itself, or the id of one to
 * call up on the next map with the status and mode it had.
 */
public class FollowerState {
    public static FollowerState instance = new FollowerState();
    public Actor follower;
    public int pendingId = -1;
    public int savedStatus;
    public int savedMode;

    /** Calls up the follower of the given id beside the player. */
    public void spawnFollower(int id) {
        Actor2 a = new Actor2();
        a.maxHealth = id;
        a.serverId = id;
        if (LocalPlayer.localInstance != null) a.position.set(LocalPlayer.localInstance.position);
        follower = a;
        pendingId = -1;
    }
}
