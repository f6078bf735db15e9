package unnamed;

/**
 * The field's view: its root window, map and party panels and mini map, the popup and count it
 * shows, and the unit a map trigger last picked. As a notice (a header and a body) it is also
 * read and marked read by the notice list.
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
    public Actor2 triggered;
    public String label = "";
    public Header header;
    public Body body;
    private boolean read;

    public Body getBody() { return body; }
    public Header getHeader() { return header; }
    public String getLabel() { return label; }
    public boolean isRead() { return read; }
    public void setRead(boolean read) { this.read = read; }

    /** Busy while a popup is up. */
    public boolean isBusy() { return popup != null; }

    public void showPopup(String[] lines) { popup = lines; }
    public void closePopup() { popup = null; }
    public void showCount(int count) { this.count = count; }
    public void onMapTrigger(Actor2 unit) { triggered = unit; }

    public interface Body {
        java.util.List<MarkupNode> getNodes();
        void setContent(String content);
    }

    public interface Header {
        String getKey();
        void setKey(String key);
        int getId();
        String getDescription();
    }
}
