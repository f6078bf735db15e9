package unnamed;

import java.util.Vector;

/** The views waiting to be shown once the current one is done. */
public class Screen2Holder {
    public static final Screen2Holder instance = new Screen2Holder();
    public final Vector pending = new Vector();
}
