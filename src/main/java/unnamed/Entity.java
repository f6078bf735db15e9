package unnamed;

import java.util.Vector;

/**
 * What every figure in the world has: where it stands and faces, its model and sprite, its motion
 * and state, and the stats the menus and the battle read.
 */
public class Entity {
    public int id;
    public int worldId;
    public int accountId;
    public int characterId;
    public int classId;
    public int raceId;
    public String mapLabel = "";
    public String commandText = "";

    public Vector3 position = new Vector3();
    public Vector3 stats = new Vector3();
    public float angle;
    public float facing;
    public float direction;
    public float rotation;
    public float lift;
    public float speed = 1f;
    public boolean active = true;
    public boolean collide = true;
    public boolean ready;
    public boolean finished;
    public boolean isEnemy;
    public boolean newName;
    public int alpha = 255;
    public float drawScale = 1f;
    public static float sizeBase = 1f;

    public NativeFigureSource figure;
    /** The unit's animations. */
    public MotionAnim sprite;
    public Matrix matrix = new Matrix();
    public Attachment attachment = new Attachment();
    public Behavior behavior;
    public Actor target;
    public final Vector ownerHandle = new Vector();
    public ActionRecord action = new ActionRecord();

    public int defaultPass;
    public int frameIndex;
    public int colorIndex;
    public int face, hairStyle, hairColor;
    public long[] equipParams = new long[0];
    public int kind, race, element, rank, tier;
    public short group;
    public int maxHp, baseMaxHp, maxSp;
    public int attack, defense, magic, accuracy, evasion, luck, strength, vitality;
    public int atk, defence, matk, mdef, hit, avoid;
    public int stat0, stat1, stat2, stat3, stat4, stat5, stat6, stat7;
    public short[] primaryValues = new short[8], secondaryValues = new short[8];
    public short[] primaryBonuses = new short[8], secondaryBonuses = new short[8];
    public int[] statusIds = new int[0];
    public int[] slotLevels = new int[0];
    public int[] kindValues = new int[0];
    public int[] rankValues = new int[0];
    public int kindMask, rankMask;
    public int counter, modeFlags, stateFlags, stateCode, nextState, reserved, dirtyFlag;
    public int localCount, pageOffset, points;
    /**
     * What equipment and skills add to the unit's attack and resistance, as the stat rules
     * (CraftJob) work them out: by element, by attack type (slash, thrust, blunt) and the status
     * rates (statusRates inflicting, elementRates resisting).
     */
    public int[] attackBonuses = new int[9], defenseBonuses = new int[9], elementAttack = new int[3], elementDefense = new int[3],
            elementRates = new int[14], statusRates = new int[14];
    /** The same arrays under the names the equipment window's panel (StatsPanel) reads them by: attack left, resistance right. */
    public int[] barStartLeft = attackBonuses, barStartRight = defenseBonuses, midStartLeft = elementAttack, midStartRight = elementDefense,
            lowStartLeft = statusRates, lowStartRight = elementRates;

    private int motion = -1;
    public int mode;
    private int status;
    private int commandState;
    private boolean controllable = true;
    private String pose = "";
    private final Vector commands = new Vector();

    /** Something the entity carries above it; its height lifts the camera's aim. */
    public static class Attachment {
        public float height;
    }

    /** What the entity is doing on its own (a fight, a walk, an idle loop). */
    public interface Behavior {
        boolean isRunning();
        boolean isFinished();
        boolean involves(Entity e);
        Mode getMode();
    }

    public interface Mode {
        boolean isFight();
        boolean isIdle();
    }

    public void setMotion(int motion) { this.motion = motion; }
    public void setMotion(String name) { this.motion = findAction(name); }
    public int getMotion() { return motion; }
    public void clearMotion() { motion = -1; }
    public void setPose(String pose) { this.pose = pose; }

    /** Index of the sprite's action of that name, -1 when it has none. */
    public int findAction(String name) {
        return sprite == null ? -1 : sprite.findAction(name);
    }

    public boolean hasAction(String name) { return findAction(name) >= 0; }

    public int getActionLength() {
        return sprite == null || motion < 0 ? 0 : sprite.getActionLength(motion);
    }

    public void updateAnimation() {
        frameIndex = getActionLength() == 0 ? 0 : (frameIndex + 1) % getActionLength();
    }

    public void updateState() {
        if (nextState != stateCode) {
            stateCode = nextState;
            frameIndex = 0;
        }
    }

    /** Plays the action of the status (an action index). */
    public void applyStatus(int id) { setMotion(id); }
    public void setState(int state) { nextState = state; }
    public void setMode(int mode) { this.mode = mode; }
    public void setStatus(int status) { this.status = status; }
    public void setControllable(boolean c) { controllable = c; }
    public void resetSpeed() { speed = 1f; }
    public void stop() { motion = -1; speed = 0f; }

    public boolean isHidden() { return alpha == 0; }
    public boolean isVisible() { return active && alpha > 0; }

    public int getPoints() { return points; }
    public int getTotalHp() { return maxHp; }
    public String getInfo() { return mapLabel; }

    public void appendCommand(String cmd) { commands.addElement(cmd); commandText = commandText + cmd; }
    public boolean hasCommand(String cmd) { return commands.contains(cmd); }
    public int getCommandState() { return commandState; }
    public void setCommandState(int s) { commandState = s; }
}
