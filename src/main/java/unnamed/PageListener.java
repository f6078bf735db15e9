/*
 * LazyPager.bindItem notifies this when it stores a page, passing the page index or the loaded
 * item count.
 */
package unnamed;

public interface PageListener {
    void onPageLoaded(int pageIndex);

    void onDataChanged(int loadedCount, boolean sizeChanged);
}
