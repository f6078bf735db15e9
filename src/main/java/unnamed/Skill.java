package unnamed;

import java.io.*;

public class Skill {
    public int animation;
    public String animationName;
    public boolean areaEffect;
    public int castTime;
    public int category;
    public int cooldown;
    public int cost;
    public String description;
    public int descriptionId;
    public int element;
    public int expiry;
    public String extraText;
    public int fileId;
    public int id;
    public int level;
    public int mpCost;
    public int mpCostBase;
    public String name;
    public int power;
    public int range;
    public int rate;
    public int requiredLevel;
    public byte[] script;
    public int statScale;
    public int target;
    public int targetType;
    public long timestamp;
    public int type;
    public int unlockMask;
    public int uses;
    public boolean isLearnable() { return false; }
    public boolean isSequential() { return false; }
    public boolean isUsable() { return false; }
    public static Skill readCompact(DataInput a0) { return null; }
    public static void readInto(Skill a0, DataInputStream a1) { }
    public static Skill read(DataInput a0) { return null; }
    public static Skill read(DataInputStream a0, boolean a1) { return null; }
    public boolean targetsAllies() { return false; }
    public boolean targetsEnemies() { return false; }
    public boolean targetsFriends() { return false; }
    public boolean targetsSelf() { return false; }
}
