/*
 * States of a cached LazyPager page; only VALID pages yield items from getItem.
 */
package unnamed;

enum PageState {
    INVALID,
    PENDING,
    VALID,
    INVALID_PENDING,
    INVALID_OPTIMIZE;

    private PageState() {
    }
}
