package unnamed;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * A skill: what it costs, whom it targets, its power, animation and script. Records are read
 * from the skill files (see read); every skill read is also kept by id for the battle's lookups.
 */
public class Skill extends Ability {
    public static final int TYPE_ACTIVE = 0, TYPE_PASSIVE = 1;
    public static final int TARGET_SELF = 1, TARGET_ALLIES = 2, TARGET_ENEMIES = 4, TARGET_SINGLE = 8;
    public static final int CATEGORY_SEQUENTIAL = 1;

    private static final Hashtable byId = new Hashtable();

    public int id;
    public int fileId;
    public int type;
    public int category;
    public int target;
    public int targetType;
    public int power;
    public int cost;
    public int mpCost;
    public int mpCostBase;
    public int range;
    public int rate;
    public int cooldown;
    public int castTime;
    public int level;
    public int element;
    public int statScale;
    public int animation;
    public int descriptionId;
    public int unlockMask;
    public int uses = -1;
    public int expiry;
    public long timestamp;
    public boolean areaEffect;
    public String name = "";
    public String description = "";
    public String animationName = "";
    public String extraText = "";
    public byte[] script;

    public static boolean isPassive(int id) {
        Skill s = (Skill) byId.get(Integer.valueOf(id));
        return s != null && s.type == TYPE_PASSIVE;
    }

    public static boolean isSingleTarget(int id) {
        Skill s = (Skill) byId.get(Integer.valueOf(id));
        return s != null && (s.targetType & TARGET_SINGLE) != 0;
    }

    public boolean targetsSelf() { return (targetType & TARGET_SELF) != 0; }
    public boolean targetsAllies() { return (targetType & TARGET_ALLIES) != 0; }
    public boolean targetsEnemies() { return (targetType & TARGET_ENEMIES) != 0; }
    public boolean isSequential() { return category == CATEGORY_SEQUENTIAL; }

    /** Active skills with uses left can be used. */
    public boolean isUsable() { return type != TYPE_PASSIVE && uses != 0; }

    /** A skill with an unlock mask is learnt only through what unlocks it. */
    public boolean isLearnable() { return unlockMask == 0; }

    /**
     * A full record: ints id, fileId; bytes type, category, target, targetType; shorts power,
     * cost, mpCost, mpCostBase; byte range; shorts rate, cooldown, castTime; bytes level,
     * requiredLevel, element, statScale; short animation; UTF name, description, animationName,
     * extraText; short script length and the script.
     */
    public static Skill read(DataInput in) throws IOException {
        Skill s = new Skill();
        readInto(s, in);
        byId.put(Integer.valueOf(s.id), s);
        return s;
    }

    public static Skill read(DataInputStream in, boolean compact) throws IOException {
        return compact ? readCompact(in) : read(in);
    }

    /** A short record: int id, byte type, byte level, UTF name. */
    public static Skill readCompact(DataInput in) throws IOException {
        Skill s = new Skill();
        s.id = in.readInt();
        s.type = in.readUnsignedByte();
        s.level = in.readUnsignedByte();
        s.name = in.readUTF();
        byId.put(Integer.valueOf(s.id), s);
        return s;
    }

    public static void readInto(Skill s, DataInput in) throws IOException {
        s.id = in.readInt();
        s.fileId = in.readInt();
        s.type = in.readUnsignedByte();
        s.category = in.readUnsignedByte();
        s.target = in.readUnsignedByte();
        s.targetType = in.readUnsignedByte();
        s.power = in.readShort();
        s.cost = in.readShort();
        s.mpCost = in.readShort();
        s.mpCostBase = in.readShort();
        s.range = in.readUnsignedByte();
        s.rate = in.readShort();
        s.cooldown = in.readShort();
        s.castTime = in.readShort();
        s.level = in.readUnsignedByte();
        s.requiredLevel = in.readUnsignedByte();
        s.element = in.readUnsignedByte();
        s.statScale = in.readUnsignedByte();
        s.animation = in.readShort();
        s.name = in.readUTF();
        s.description = in.readUTF();
        s.animationName = in.readUTF();
        s.extraText = in.readUTF();
        int n = in.readUnsignedShort();
        s.script = n == 0 ? null : new byte[n];
        if (n > 0) in.readFully(s.script);
    }
}
