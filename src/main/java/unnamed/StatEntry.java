package unnamed;

/** A value shown as "label current/maximum". */
public class StatEntry {
    public String label;
    public int current;
    public int maximum;

    public int getCurrent() {
        return this.current;
    }
}
