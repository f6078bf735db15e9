package unnamed;

import java.util.Vector;

/**
 * The hosts of the activity's pages (the purchase helper...) that DojaSystem registers, told
 * when the activity is shown or hidden.
 */
public class AppRegistry {
    private static final Vector<HostActivityBase> hosts = new Vector<>();

    public static void register(HostActivityBase host) {
        hosts.addElement(host);
    }

    /** The first host registered (the engine's purchase helper), or null before the engine's setup. */
    public static HostActivityBase host() {
        return hosts.isEmpty() ? null : hosts.firstElement();
    }

    public static void visibilityChanged(boolean visible) {
        for (HostActivityBase host : hosts) host.onVisibilityChanged(visible);
    }
}
