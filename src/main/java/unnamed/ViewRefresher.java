/*
 * Exposes one shared instance whose refresh asks AdManager.main to refresh its view.
 */
package unnamed;

public class ViewRefresher {
    public static ViewRefresher instance = new ViewRefresher();

    public void refresh() {
        AdManager.main.refreshView();
    }
}
