package unnamed;

import java.util.Vector;

/** Notes what the player gets for the usage log: each report as {entry, count, kind}. */
public class UsageReporter {
    public static final UsageReporter instance = new UsageReporter();
    public final Vector reports = new Vector();

    public void report(Entry entry, int count, int kind) {
        this.reports.addElement(new Object[] { entry, new Integer(count), new Integer(kind) });
    }
}
