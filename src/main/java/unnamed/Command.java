package unnamed;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

/**
 * One numbered command to the game server (block 0x40A): its sequence number, kind, index, text
 * and two values. It is also the state of its request, done when the answer's status is read.
 */
public class Command extends BattleState {
    public static final int BLOCK = 0x40A;
    public final int id;
    public final int kind;
    public final int index;
    public final String text;
    public final int param;
    public final int extra;

    public Command(int id, int kind, int index, String text, int param, int extra) {
        this.id = id;
        this.kind = kind;
        this.index = index;
        this.text = text;
        this.param = param;
        this.extra = extra;
    }

    public void write(DataOutput out) throws IOException {
        QuestState.writeHeader(out, BLOCK);
        out.writeInt(this.id);
        out.writeByte(this.kind);
        out.writeInt(this.index);
        QuestState.writeString(out, this.text);
        out.writeInt(this.param);
        out.writeInt(this.extra);
        QuestState.writeFooter(out);
    }

    public boolean read(DataInputStream in) throws IOException {
        QuestState.readHeader(in, BLOCK);
        int status = QuestState.readCode(in);
        QuestState.readFooter(in);
        apply(status);
        return false;
    }
}
