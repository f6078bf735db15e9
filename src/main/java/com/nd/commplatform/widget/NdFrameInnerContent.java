package com.nd.commplatform.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The inner content of the platform's frame: one page. Its first child is the page's own view.
 * A page sets up the frame's title bar in a() (o: title bar shown, p: back button shown, q:
 * title, r: action button shown, s: its text, t: its listener, u: the bottom bar shown, v: the
 * home button shown), makes its view in createContentView(LayoutInflater) and binds it in
 * a(View); a(int) is called on each entry and a(boolean first, int state) each time it comes to
 * the front (state: the page's id, or the id of the page closed when it comes back). Pages
 * that name these steps createContentView/initFrame/initTitleBar/initContentView/initViews/
 * onFrontChanged/onShowContent and the settings by their long names are run the same way.
 */
public class NdFrameInnerContent extends LinearLayout {
    /** Told when a page's title bar settings or busy state changed. */
    public interface FrameListener {
        void onFrameChanged(NdFrameInnerContent content);
    }

    public boolean o;
    public boolean p;
    public String q;
    public boolean r;
    public String s;
    public View.OnClickListener t;
    public boolean u;
    public boolean v;

    // the same settings under the long names that some pages use
    protected boolean titleVisible, showTitleBar;
    protected boolean backVisible, showBackButton;
    protected String titleText, title;
    protected boolean actionVisible, showRightButton;
    protected String actionText, rightButtonText;
    protected View.OnClickListener actionListener, rightButtonListener;
    protected boolean keepAlive, showBottomBar;
    protected boolean fullScreen, showHomeButton;

    /**
     * The user's new-message counts: clearFriendMessageCount() the friends' messages were read,
     * clearSystemMessageCount() the system's.
     */
    protected static final MessageCounts w = new MessageCounts();

    /** Clears the new-message counts (friends' and system messages) once they are read. */
    public static final class MessageCounts {
        public void clearFriendMessageCount() {
            com.nd.commplatform.service.NdNewMessageNotification.getCounts()[0] = 0;
        }

        public void clearSystemMessageCount() {
            com.nd.commplatform.service.NdNewMessageNotification.getCounts()[1] = 0;
        }
    }

    private Handler handler;
    private boolean built;
    private boolean busy;
    private FrameListener frameListener;
    private unnamed.ContentListener contentListener;
    private unnamed.DialogListener dialogListener;
    private int anonymousKeys;
    private final Map<Integer, unnamed.ResultCallback> callbacks = new HashMap<>();

    public NdFrameInnerContent(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public NdFrameInnerContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    protected View createContentView(LayoutInflater inflater) {
        return null;
    }

    /** Sets up the title bar's settings. */
    protected void a() {
        initFrame();
        initTitleBar();
    }

    protected void initFrame() {
    }

    protected void initTitleBar() {
    }

    /** Binds the page's view (the page is laid out by now). */
    protected void a(View view) {
        initContentView(view);
        initViews(view);
    }

    protected void initContentView(View view) {
    }

    protected void initViews(View view) {
    }

    /** Told each time the page comes to the front: first is true the first time. */
    protected void a(boolean first, int state) {
        onFrontChanged(first, state);
        onShowContent(first, state);
    }

    protected void onFrontChanged(boolean first, int state) {
    }

    protected void onShowContent(boolean first, int state) {
    }

    /** The page is entered; returns the page. */
    public NdFrameInnerContent a(int extra) {
        return this;
    }

    /** Whether the page has been built. */
    public boolean isBuilt() {
        return built;
    }

    /** Builds the page: its title bar settings, its view (the first child) and the view's binding. */
    public void build() {
        if (built) {
            return;
        }
        built = true;
        a();
        View content = createContentView(LayoutInflater.from(getContext()));
        if (content != null) {
            addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        a(content);
    }

    /** Brings the page to the front: builds it if needed, enters it and tells it. */
    public void show(int state) {
        boolean first = !built;
        build();
        a(state);
        a(first, state);
        notifyFrameChanged();
    }

    /** The frame that shows this page's title bar. */
    public void setFrameListener(FrameListener listener) {
        frameListener = listener;
    }

    /** Shows the title bar's settings again (after a page changed them). */
    public void notifyFrameChanged() {
        if (frameListener != null) {
            frameListener.onFrameChanged(this);
        }
    }

    public boolean isTitleBarShown() {
        return o || titleVisible || showTitleBar;
    }

    public boolean isBackShown() {
        return p || backVisible || showBackButton;
    }

    /** The page's title. */
    public String getTitle() {
        return first(q, titleText, title);
    }

    public boolean isActionShown() {
        return r || actionVisible || showRightButton;
    }

    public String getActionText() {
        return first(s, actionText, rightButtonText);
    }

    public View.OnClickListener getActionListener() {
        return t != null ? t : actionListener != null ? actionListener : rightButtonListener;
    }

    /** Whether the bottom bar shows under this page. */
    public boolean isBottomBarShown() {
        return u || keepAlive || showBottomBar;
    }

    private static String first(String a, String b, String c) {
        return a != null ? a : b != null ? b : c;
    }

    /** Keeps the request's callback under the key (cancelling the one kept before when asked). */
    public void putCallback(int key, unnamed.ResultCallback callback, boolean cancelPrevious) {
        unnamed.ResultCallback old = callbacks.put(key, callback);
        if (cancelPrevious && old != null && old != callback) {
            old.cancel();
        }
    }

    /** Keeps the request's callback until the page closes. */
    public void addCallback(unnamed.ResultCallback callback) {
        putCallback(--anonymousKeys, callback, false);
    }

    /** The callback kept under the key, null when none. */
    public unnamed.ResultCallback getCallback(int key) {
        return callbacks.get(key);
    }

    /** Forgets the callback under the key. */
    public void removeCallback(int key) {
        callbacks.remove(key);
    }

    /** Cancels every callback kept (the page closes) and tells the content listener state 1. */
    public void cancelRequests() {
        for (unnamed.ResultCallback c : callbacks.values()) {
            c.cancel();
        }
        callbacks.clear();
        if (contentListener != null) {
            contentListener.onStateChanged(1);
        }
    }

    /** Is told the page's state (1: the page closed). */
    public void setContentListener(unnamed.ContentListener listener) {
        contentListener = listener;
    }

    /** Is told when one of the page's dialogs went away. */
    public void setDialogListener(unnamed.DialogListener listener) {
        dialogListener = listener;
    }

    /** One of the page's dialogs (by id) went away. */
    public void onDialogDismissed(int id) {
        if (dialogListener != null) {
            dialogListener.onDismiss(id);
        }
    }

    /** Shows or hides (in the frame) that the page waits for the server. */
    public void b(boolean busy) {
        this.busy = busy;
        notifyFrameChanged();
    }

    public boolean isBusy() {
        return busy;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** An activity's result that reached the platform's screen while this page was in front. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
