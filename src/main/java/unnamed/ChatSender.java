package unnamed;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Sends a chat line the player typed to the game server as the game's other blocks go (an
 * exchange of the session): to the target player (0: the channel), on the channel type, from
 * the player on the map. The answer hands back the map's lines the player has not had yet
 * (its own among them), which go to the chat log.
 */
public class ChatSender {
    public static final ChatSender instance = new ChatSender();
    /** The chat block. */
    public static final int BLOCK = 1020;

    public void send(int targetId, String text, int type) {
        Settings.instance.add(new EffectSpawner(new BattleState(), BLOCK, this,
                new Object[] {Integer.valueOf(targetId), text, Integer.valueOf(type)}));
    }

    /** The line's block: target, type, map, the sender's name and id, the text. */
    public void write(DataOutput out, Object[] line) throws IOException {
        QuestState.writeHeader(out, BLOCK);
        out.writeInt(((Integer) line[0]).intValue());
        out.writeByte(((Integer) line[2]).intValue());
        QuestState.writeString(out, Config.instance.mapName);
        QuestState.writeString(out, LocalPlayer.localInstance.name);
        out.writeInt(Config.instance.userId);
        QuestState.writeString(out, (String) line[1]);
        QuestState.writeFooter(out);
    }

    /** The answer: the map's new lines (sender, sender's id, type, text), each into the chat log. */
    public boolean read(BattleState state, DataInputStream in) throws IOException {
        QuestState.readHeader(in, BLOCK);
        int status = QuestState.readCode(in);
        if (status == 0) {
            int n = in.readUnsignedShort();
            for (int i = 0; i < n; i++) {
                String sender = in.readUTF();
                int senderId = in.readInt();
                int type = in.readUnsignedByte();
                ChatManager.instance.addMessage(in.readUTF(), type, sender, senderId);
            }
        }
        QuestState.readFooter(in);
        state.apply(status);
        return status == 0;
    }
}
