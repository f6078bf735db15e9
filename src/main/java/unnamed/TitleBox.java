package unnamed;

/** A window with the local player's title, put up in the given panel. */
public class TitleBox extends Button2 {
    public TitleBox(ActionSource parent) {
        super(0, LocalPlayer.localInstance.title);
        parent.addChild(this);
        activate();
    }
}
