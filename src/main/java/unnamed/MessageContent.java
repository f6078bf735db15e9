package unnamed;

/** A message between users: its text (what is sent, and what the message list shows). */
public class MessageContent {
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getContent() {
        return text;
    }
}
