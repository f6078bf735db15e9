package unnamed;

/** Starts the field again on its map, so that changed game data takes effect. */
public class WorldReset {
    public static void run() {
        FieldScene scene = FieldScene.current;
        if (scene != null) {
            AdManager.instance.pendingScene = new FieldScene(AdManager.instance, scene.mapName);
        }
    }
}
