package unnamed;

/**
 * A dialog the engine shows and waits on: its type (0 info, 1 warning, 2 error, 3 yes/no,
 * 4 yes/no/cancel), title and message. show answers the button pressed (1 OK, 2 cancel,
 * 4 yes, 8 no).
 */
public class DialogMessage {
    public final int type;
    public String title;
    public String message = "";

    public DialogMessage(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int show() {
        return GameEngine.instance.queryCapability(this);
    }
}
