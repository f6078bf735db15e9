package unnamed;

/**
 * One of the platform's messages as the message list holds it: a header (its key, id and
 * description) and a body (its markup), the label it is listed under and whether it was read.
 */
public class NoticeMessage {
    public String label = "";
    public Header header;
    public Body body;
    private boolean read;

    public Body getBody() { return body; }
    public Header getHeader() { return header; }
    public String getLabel() { return label; }
    public boolean isRead() { return read; }
    public void setRead(boolean read) { this.read = read; }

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
