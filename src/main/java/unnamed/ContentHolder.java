/*
 * Abstract holder of a ComponentHost with a size: subclasses supply width, height and how
 * setContent stores the content that getContent returns.
 */
package unnamed;

public abstract class ContentHolder {
    protected ComponentHost content;

    public abstract int getHeight();

    public abstract int getWidth();

    public abstract void setContent(ComponentHost webPage);

    protected ContentHolder() {
    }

    public final ComponentHost getContent() {
        return this.content;
    }
}
