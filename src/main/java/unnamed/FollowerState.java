package unnamed;

public class FollowerState {
    public Actor follower;
    public static FollowerState instance;
    public int pendingId;
    public int savedMode;
    public int savedStatus;
    public void spawnFollower(Object a0) { }
}
