package unnamed;

/**
 * The field's view: its root window, map and party panels and mini map, the popup and count it
 * shows, and the unit a map trigger last picked.
 */
public class Setting {
    public static Setting instance = new Setting();
    public ActionSource root = new ActionSource();
    public Menu2 mapPanel;
    public MiniMap miniMap;
    public Setting partyList;
    public int listTop;
    public String[] popup;
    public int count;
    public Actor triggered;
    /** Busy while a popup is up. */
    public boolean isBusy() { return popup != null; }

    public void showPopup(String[] lines) { popup = lines; }
    public void closePopup() { popup = null; }
    public void showCount(int count) { this.count = count; }
    public void onMapTrigger(Actor unit) { triggered = unit; }
}
