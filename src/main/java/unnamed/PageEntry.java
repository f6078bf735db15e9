/*
 * One cached LazyPager page, holding its data and a state that starts as INVALID.
 */
package unnamed;

public class PageEntry {
    public Object data;
    public PageState state;

    public PageEntry() {
        this.state = PageState.INVALID;
    }
}
