package unnamed;

public class Setting {
    public static Setting instance;
    public int listTop;
    public Menu2 mapPanel;
    public MiniMap miniMap;
    public Setting partyList;
    public ActionSource root;
    public Body getBody() { return null; }
    public Header getHeader() { return null; }
    public String getLabel() { return null; }
    public boolean isBusy() { return false; }
    public boolean isRead() { return false; }
    public void onMapTrigger(Actor2 a0) { }
    public void setRead(boolean a0) { }
    public void showCount(int a0) { }
    public void showPopup(String[] a0) { }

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
