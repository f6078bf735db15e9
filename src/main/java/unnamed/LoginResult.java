package unnamed;

/**
 * What a successful login leaves behind: the player it logged in and when. Making one records it
 * as the last login, and the game goes on into the world: the field of the map the title shows
 * (the first map of the map table when it has no such map) becomes the next scene.
 */
public class LoginResult {
    public static LoginResult last;
    public final LocalPlayer player;
    public final long time;

    public LoginResult() {
        this.player = LocalPlayer.localInstance;
        this.time = System.currentTimeMillis();
        last = this;
        MapFieldTable maps = MapFieldTable.INSTANCE;
        int index = maps.findIndex(Config.instance.mapName);
        GameUtil.loadGameObject(index < 0 ? 0 : maps.mapIds[index]);
    }
}
