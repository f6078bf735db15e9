package unnamed;

public class Actor2 {
    public int accuracy;
    public float agility;
    public boolean alive;
    public float attack;
    public int[] attackBonuses;
    public int attackCount;
    public boolean available;
    public BattleContext battle;
    public BattleContext bubble;
    public int classIndex;
    public int damageBonus;
    public float defense;
    public int[] defenseBonuses;
    public int dexterity;
    public String displayName;
    public boolean disposed;
    public int effectId;
    public int[] elementAttack;
    public int[] elementDefense;
    public int elementFlags;
    public int[] elementRates;
    public float evasion;
    public int formationRow;
    public float heading;
    public float hitRate;
    public int hpRegen;
    public boolean inBattle;
    public boolean inFormation;
    public int intelligence;
    public int level;
    public boolean locked;
    public float magicAttack;
    public float magicDefense;
    public int maxHealth;
    public int maxHp;
    public int maxMp;
    public int mp;
    public int mpRegen;
    public String name;
    public boolean onScreen;
    public boolean placeholder;
    public Vector3 position;
    public int rank;
    public int serverId;
    public int skillId;
    public int sortKey;
    public int sp;
    public boolean spawnedInBattle;
    public int stage;
    public int stance;
    public int statusFlags;
    public int[] statusRates;
    public int strength;
    public String subtitle;
    public String talkScript;
    public int tileX;
    public int tileY;
    public int turnPriority;
    public int variant;
    public View view;
    public boolean visibleName;
    public int vitality;
    public int wisdom;
    public void animIndex(String a0) { }
    public void applyTransform(Matrix a0, int a1) { }
    public int getCurrentFrame() { return 0; }
    public int getFrameCount() { return 0; }
    public int getHp() { return 0; }
    public int getRecovery() { return 0; }
    public boolean isDeadState() { return false; }
    public boolean isInTown() { return false; }
    public boolean isNpcActor() { return false; }
    public void isSummoned() { }
    public boolean isTransient() { return false; }
    public void lookAt(Object a0) { }
    public void setAnime(String a0) { }
    public void setFrame(int a0) { }
    public void setHp(int a0) { }
    public void setState(int a0) { }

    /** The actor's on-screen panel state. */
    public static class View {
        public boolean dirty;
        public Panel panel;
    }

    public interface Panel {
        void update(Actor2 actor);
    }
}
