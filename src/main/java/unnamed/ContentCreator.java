package unnamed;

import com.nd.commplatform.widget.NdFrameInnerContent;

/** Makes a page when it is wanted. */
public interface ContentCreator {
    NdFrameInnerContent createContent();

    /** Whether the page can be made now. */
    boolean isAvailable();
}
