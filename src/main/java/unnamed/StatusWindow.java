package unnamed;

/** A script's status window over the world: the player's level, name, hp and sp box. */
public class StatusWindow extends CharacterStatusPanel {
    public StatusWindow() {
        super(AdManager.instance);
        setPosition((Screen.getWidth() - getWidth()) / 2, (Screen.getHeight() - getHeight()) / 2);
    }
}
