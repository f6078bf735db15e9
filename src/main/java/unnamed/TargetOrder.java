package unnamed;

/** The order in which a sequential area skill hits its targets. */
public class TargetOrder {
    /** The units sorted by their x position: left to right, or right to left. */
    public static Actor[] arrange(Actor[] units, final boolean leftToRight) {
        Actor[] out = new Actor[units.length];
        System.arraycopy(units, 0, out, 0, units.length);
        java.util.Arrays.sort(out, new java.util.Comparator() {
            public int compare(Object a, Object b) {
                float d = ((Actor) a).position.x - ((Actor) b).position.x;
                int c = d < 0 ? -1 : d > 0 ? 1 : 0;
                return leftToRight ? c : -c;
            }
        });
        return out;
    }
}
