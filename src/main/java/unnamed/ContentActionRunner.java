package unnamed;

import com.nd.commplatform.widget.NdFrameInnerContent;

/** Runs a page's action on the main thread once the current event is over. */
public final class ContentActionRunner {
    private ContentActionRunner() {
    }

    public static void run(NdFrameInnerContent content, Action action) {
        EventDispatcher.getHandler().post(action::execute);
    }
}
