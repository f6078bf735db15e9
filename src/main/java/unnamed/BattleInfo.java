package unnamed;

/**
 * The party battle the player recruits for or waits in: mode 1 is one the player opened (ownerId
 * and flags bit 0 say who may keep it), mode 2 waits until requiredCount members have joined or
 * timeLeft runs out; groupSize is the size of the group it belongs to (0 none).
 */
public class BattleInfo {
    public static final BattleInfo instance = new BattleInfo();
    public boolean running;
    public int mode;
    public int ownerId;
    public int flags;
    public int timeLeft;
    public int requiredCount;
    public int groupSize;

    public void end() {
        this.running = false;
        this.mode = 0;
        this.timeLeft = 0;
    }
}
