package unnamed;

/**
 * Sends a chat line the player typed to the game server through the game client's queue: to the
 * target player (0: the channel), on the channel type.
 */
public class ChatSender {
    public static final ChatSender instance = new ChatSender();

    public void send(int targetId, String text, int type) {
        NetRequests.instance.sent.addElement(new Object[] {"chat", new Object[] {Integer.valueOf(targetId), text, Integer.valueOf(type)}});
    }
}
