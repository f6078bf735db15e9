package unnamed;

public class Minion {
    public int flags;
    public int flagsValue;
    public int hits;
    public boolean needRecalc;
    public int order;
    public Skill skill;
    public Actor[] targetActors;
    public int[] targetFlags;
    public int[] targetIds;
    public int[][] targetParams;
    public Template template;
    public int uid;
    public Actor user;
    public Minion(short a0, Actor a1, Entry a2, Actor[] a3, int a4) { }
    public Minion(short a0, Actor a1, Skill a2, Actor[] a3, int a4) { }
    public Minion() { }
    public void isInterrupted() { }

    public static class Template {
        public int maxCount;
    }
}
