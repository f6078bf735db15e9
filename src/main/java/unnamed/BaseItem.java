package unnamed;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * One marked-up part of a message (text, choice, link, payment, toggle): the block it belongs to
 * and its markup node; running it does what the part does on the page.
 */
public abstract class BaseItem {
    protected final ItemBlock block;
    protected final MarkupNode node;

    public BaseItem(ItemBlock block, MarkupNode node) {
        this.block = block;
        this.node = node;
    }

    /** The markup's kind (1 text, 2 choice, 4 link, 101 mode, 102 payment, 103 toggle). */
    public int getType() {
        return node.getType();
    }

    /** The part's text. */
    public String getText() {
        return node.getText();
    }

    public String getDisplayText() {
        return getText();
    }

    /** Does what the part does on the page. */
    public void handleClick(NdFrameInnerContent content) {
    }
}
