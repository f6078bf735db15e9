package unnamed;

/** A script's menu over the world: the world's icon menu, opened on its own. */
public class SubMenuScreen extends MainMenuScreen2 {
    public SubMenuScreen() {
        super(AdManager.instance, WorldScene.instance);
    }
}
