package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.SparseIntArray;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of pages of one platform screen: opens a page by its id (ContentFactory makes it),
 * keeps the pages behind it, and goes back to the one before; the screen ends when its last
 * page goes.
 */
public class Navigator {
    private final Activity activity;
    private final SdkFrame frame;
    private final SparseIntArray categories = new SparseIntArray();
    private final List<ContentEntry> stack = new ArrayList<>();

    public Navigator(Activity activity, SdkFrame frame) {
        this.activity = activity;
        this.frame = frame;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The page that the category's button opens. */
    public void bindCategory(int category, int contentId) {
        categories.put(category, contentId);
    }

    public int getCategoryContent(int category) {
        return categories.get(category, -1);
    }

    public NdFrameInnerContent getCurrentContent() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).getContent();
    }

    public int getCurrentId() {
        return stack.isEmpty() ? -1 : stack.get(stack.size() - 1).getId();
    }

    /**
     * Opens the page, made anew, in front of the pages still open; false when there is none. A page
     * of the bottom bar that is open comes to the front instead, and the page in front, opened again
     * with a like state (for the same player) or again with none, is not opened a second time.
     */
    public boolean open(int contentId, boolean replace, ContentState state) {
        if (contentId == getCurrentId() && (state == null ? getCurrentContent().getTag() == null
                : getCurrentContent().getTag() instanceof ContentState
                && state.extras.equals(((ContentState) getCurrentContent().getTag()).extras))) {
            if (state != null) EventDispatcher.removeState(state.getStatus());
            return true;
        }
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).getId() == contentId && categories.indexOfValue(contentId) >= 0) {
                ContentEntry e = stack.remove(i);
                stack.add(e);
                frame.show(e.getContent());
                e.getContent().show(contentId);
                return true;
            }
        }
        NdFrameInnerContent content = create(contentId);
        if (content == null) {
            return false;
        }
        if (replace && !stack.isEmpty()) {
            stack.remove(stack.size() - 1).getContent().cancelRequests();
        }
        content.setTag(state);
        ContentEntry e = new ContentEntry(contentId, content);
        stack.add(e);
        frame.show(content);
        content.show(contentId);
        return true;
    }

    /**
     * Makes the page with ContentFactory.createContent, looked up when first needed so that the
     * navigator builds without the pages that are not in the build yet; null without it.
     */
    private NdFrameInnerContent create(int contentId) {
        try {
            if (factory == null) {
                factory = Class.forName("unnamed.ContentFactory").getMethod("createContent", Activity.class, int.class);
            }
            return (NdFrameInnerContent) factory.invoke(null, activity, contentId);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new IllegalStateException(t);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static java.lang.reflect.Method factory;

    /** Closes the page in front; the screen ends with its last page. */
    public void back() {
        int closed = -1;
        if (!stack.isEmpty()) {
            ContentEntry e = stack.remove(stack.size() - 1);
            e.getContent().cancelRequests();
            closed = e.getId();
        }
        if (stack.isEmpty()) {
            frame.show(null);
            activity.finish();
        } else {
            // the bottom bar marks the tab of the page back in front: the nearest tab's page at or behind it
            int tab = -1;
            for (int i = stack.size() - 1; i >= 0 && tab < 0; i--) {
                int k = categories.indexOfValue(stack.get(i).getId());
                if (k >= 0) tab = categories.keyAt(k);
            }
            frame.selectCategory(tab);
            // the page back in front is told the id of the page it comes back from
            ContentEntry e = stack.get(stack.size() - 1);
            frame.show(e.getContent());
            e.getContent().show(closed);
        }
    }

    /** Closes the page of that id wherever it is in the stack. */
    public void close(int contentId) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getId() == contentId) {
                if (i == stack.size() - 1) {
                    back();
                } else {
                    stack.remove(i).getContent().cancelRequests();
                }
                return;
            }
        }
    }

    /** Closes the given page. */
    public void close(NdFrameInnerContent content) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getContent() == content) {
                close(stack.get(i).getId());
                return;
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        NdFrameInnerContent c = getCurrentContent();
        if (c != null) {
            c.show(getCurrentId());
        }
    }
}
