package unnamed;

/** Whether the game shows its ad line; refresh takes the setting again (the title does on entry). */
public class AdController {
    public static final AdController instance = new AdController();
    public boolean shown;

    public void refresh() {
        this.shown = AdManager.adsEnabled;
    }
}
