package unnamed;

/** Told when a page's dialog (by id) went away. */
public interface DialogListener {
    void onDismiss(int id);
}
