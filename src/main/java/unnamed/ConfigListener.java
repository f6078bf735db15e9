package unnamed;

/**
 * Waits on a settings page (ConfigPage): notified when the page is confirmed, told by cancel
 * when it is left without confirming.
 */
public interface ConfigListener {
    void cancel();
}
