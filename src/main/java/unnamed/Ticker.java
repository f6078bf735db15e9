package unnamed;

/**
 * The chat ticker: the channel the player writes on, and whether incoming lines scroll by (paused
 * while the chat log window is open).
 */
public class Ticker {
    public static final Ticker instance = new Ticker();
    public boolean paused;

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** Writes on the channel at the index of ChatManager.CHANNEL_FLAGS. */
    public void setChannel(int index) {
        Config.instance.channel = ChatManager.CHANNEL_FLAGS[index];
    }
}
