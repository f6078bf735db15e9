package unnamed;

/** The world's host screen as the part editor sees it: its HUD panel, and whether an event holds the world. */
public class WorldHost {
    public static final WorldHost instance = new WorldHost();
    public final ActionSource hud = new ActionSource();
    public boolean eventActive;
}
