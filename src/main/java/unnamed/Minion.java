package unnamed;

/**
 * A queued battle command (uid, user, skill or item entry, targets and their ids, flags and
 * parameters, order), and, once it calls up a unit, that minion's hit count against its
 * template's maximum.
 */
public class Minion {
    public static class Template {
        public int maxCount;
    }

    public int uid;
    public Actor user;
    public Skill skill;
    public Entry entry;
    public Actor[] targetActors;
    public int[] targetIds;
    public int[] targetFlags;
    public int[][] targetParams;
    public int flags;
    public int flagsValue;
    public int order;
    public int time;
    public boolean needRecalc;
    public boolean interrupted;
    public int hits;
    public Template template = new Template();

    public Minion(short uid, Actor user, Skill skill, Actor[] targets, int time) {
        this.uid = uid;
        this.user = user;
        this.skill = skill;
        this.time = time;
        setTargets(targets);
    }

    public Minion(short uid, Actor user, Entry entry, Actor[] targets, int time) {
        this.uid = uid;
        this.user = user;
        this.entry = entry;
        this.skill = new Skill();
        this.time = time;
        setTargets(targets);
    }

    private void setTargets(Actor[] targets) {
        targetActors = targets == null ? new Actor[0] : targets;
        targetIds = new int[targetActors.length];
        targetFlags = new int[targetActors.length];
        targetParams = new int[targetActors.length][0];
        for (int i = 0; i < targetActors.length; i++) {
            if (targetActors[i] != null) targetIds[i] = targetActors[i].maxHealth;
        }
    }

    /** A command whose user has fallen or been stopped is interrupted. */
    public boolean isInterrupted() {
        return interrupted || user != null && !user.alive;
    }
}
