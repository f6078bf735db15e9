/*
 * Holds a unit's numeric stats together with fixed-size base and bonus arrays: 14 for skills, 9
 * for kinds and 3 for ranks. buildStatText formats the rank and kind arrays as text, and copyFrom
 * copies stats from another instance into this one.
 */
package unnamed;

public class StatSet {
    public int level;
    public int growth;
    public int luck;
    public int attack;
    public int magic;
    public int hitRate;
    public int speed;
    public int defence;
    public boolean enabled;
    public int dropRate;
    public int critRate;
    public int evade;
    public int resist;
    public int rangeBonus;
    public int guard;
    public int recovery;
    public final int[] skillBase = new int[14];
    public final int[] uBase = new int[9];
    public final int[] xBase = new int[3];
    public final int[] uBonus = new int[9];
    public final int[] xBonus = new int[3];
    public final int[] skillBonus = new int[14];
    /**
     * Both limits default to 999.
     */
    public int maxValue = 999;
    public int maxLimit = 999;
    {
        this.growth = 1;
    }

    /**
     * Builds a header (message 131), then three rank lines for base (message 133) and three for
     * bonus (message 134). A second header (132) follows, then nine kind lines for base and nine
     * for bonus, each ending in a newline. rankNames must have at least 3 entries and kindNames at
     * least 9.
     */
    public String buildStatText() {
        String text = MessageTable.get(131) + "\n";

        for (int i = 0; i < 3; i++) {
            text = text + GameText.instance.rankNames[i] + MessageTable.get(133) + this.xBase[i] + "\n";
        }

        for (int i = 0; i < 3; i++) {
            text = text + GameText.instance.rankNames[i] + MessageTable.get(134) + this.xBonus[i] + "\n";
        }

        text = text + MessageTable.get(132) + "\n";

        for (int i = 0; i < 9; i++) {
            text = text + GameText.instance.kindNames[i] + MessageTable.get(133) + this.uBase[i] + "\n";
        }

        for (int i = 0; i < 9; i++) {
            text = text + GameText.instance.kindNames[i] + MessageTable.get(134) + this.uBonus[i] + "\n";
        }

        return text;
    }

    /**
     * Copies element by element into this instance's own final arrays, so the two sets share no
     * arrays afterwards. The enabled field is left unchanged.
     */
    public void copyFrom(StatSet src) {
        this.level = src.level;
        this.growth = src.growth;
        this.luck = src.luck;
        this.attack = src.attack;
        this.magic = src.magic;
        this.hitRate = src.hitRate;
        this.speed = src.speed;
        this.defence = src.defence;
        this.maxValue = src.maxValue;
        this.maxLimit = src.maxLimit;
        this.dropRate = src.dropRate;
        this.critRate = src.critRate;
        this.evade = src.evade;
        this.resist = src.resist;
        this.rangeBonus = src.rangeBonus;
        this.guard = src.guard;
        this.recovery = src.recovery;

        for (int i = 0; i < 9; i++) {
            this.uBase[i] = src.uBase[i];
            this.uBonus[i] = src.uBonus[i];
        }

        for (int i = 0; i < 3; i++) {
            this.xBase[i] = src.xBase[i];
            this.xBonus[i] = src.xBonus[i];
        }

        for (int i = 0; i < 14; i++) {
            this.skillBonus[i] = src.skillBonus[i];
            this.skillBase[i] = src.skillBase[i];
        }
    }
}
