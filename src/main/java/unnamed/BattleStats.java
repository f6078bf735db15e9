package unnamed;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

/**
 * The player's fighting stats as the crafting rules add them up: base stats, rates per kind of
 * action, buffs, passive skills, and the pending turn event (kind, target, value, text).
 */
public class BattleStats extends StatBlock {
    public static BattleStats instance = new BattleStats();

    public int physicalRate, magicRate, buffRate;
    public int extraAttack;
    public int recovery;
    public int buffCount;
    public int[] buffIds = new int[10];
    public int[] buffValues = new int[10];
    public Vector passiveSkills = new Vector();
    public int revision;

    public boolean active;
    public int kind;
    public int targetId;
    public int value;
    public int param;
    public int timestamp;
    public String text;
    public Actor2 turnUnit;
    public int turnPrefix;

    /**
     * The base stats as the server sends them: five shorts (str, dex, intel, vit, luk), the points
     * left, then buff count and (id, value) pairs.
     */
    public void read(DataInputStream in) throws IOException {
        setStats(in.readShort(), in.readShort(), in.readShort(), in.readShort(), in.readShort(), in.readShort());
        buffCount = Math.min(buffIds.length, in.readUnsignedByte());
        for (int i = 0; i < buffCount; i++) {
            buffIds[i] = in.readInt();
            buffValues[i] = in.readInt();
        }
        revision++;
    }

    /** The base stats, the points and the buffs as read reads them. */
    public void write(DataOutput out) throws IOException {
        out.writeShort(str);
        out.writeShort(dex);
        out.writeShort(intel);
        out.writeShort(vit);
        out.writeShort(luk);
        out.writeShort(points);
        out.writeByte(buffCount);
        for (int i = 0; i < buffCount; i++) {
            out.writeInt(buffIds[i]);
            out.writeInt(buffValues[i]);
        }
    }

    /** Starts the unit's turn with the given prefix. */
    public void setTurn(Actor2 unit, int prefix) {
        turnUnit = unit;
        turnPrefix = prefix;
        revision++;
    }
}
