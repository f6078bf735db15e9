package unnamed;

/**
 * A fighting unit of the field and the battle: an Actor with the derived battle values that the
 * crafting and stat rules recompute (attack, magic, agility, bonuses and rates) and its frame
 * control for emotions.
 */
public class Actor2 extends Actor {
    public int classIndex;
    public int variant;
    public int stage;
    public int serverId;
    public int tileX;
    public int tileY;
    public String displayName = "";
    public String talkScript = "";
    public float heading;
    public boolean available = true;
    public boolean disposed;
    public boolean placeholder;
    /** Its model and data are loaded. */
    public boolean loaded;
    public boolean spawnedInBattle;
    public boolean inFormation;
    public int formationRow;
    public int turnPriority;
    public View view;

    public int dexterity, intelligence, wisdom;
    public int agility, hitRate, magicAttack, magicDefense;
    public int attackCount;
    public int mpRegen;
    public int damageBonus;
    public int elementFlags;

    /** The actor's on-screen panel state. */
    public static class View {
        public boolean dirty;
        public Panel panel;
    }

    public interface Panel {
        void update(Actor2 actor);
    }

    public void setAnime(String name) {
        setMotion(name);
        frameIndex = 0;
    }

    public int getCurrentFrame() {
        return frameIndex;
    }

    public void setFrame(int frame) {
        frameIndex = frame;
    }

    /** Places the matrix at the actor, turned to its heading. */
    public void applyTransform(Matrix m, int scale) {
        m.setIdentity();
        m.translate(position.x, position.y, position.z);
        m.rotate(0, 1, 0, heading);
    }

    public void lookAt(Vector3 p) {
        heading = Geometry.turnToward(position, p, heading);
    }

    public int getRecovery() {
        return hpRegen;
    }

    /** A stand-in unit that only fills a place. */
    public boolean isTransient() {
        return placeholder;
    }

    /** Called up by a skill rather than set up with the party. */
    public boolean isSummoned() {
        return variant != 0;
    }
}
