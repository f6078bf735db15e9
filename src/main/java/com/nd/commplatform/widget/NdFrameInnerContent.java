package com.nd.commplatform.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One page of the platform's screens: a title bar (back button, title, action button) over the
 * page's own view. A page sets up its title bar in a() (o: title bar shown, p: back button shown,
 * q: title, r: action button shown, s: its text, t: its listener, u: the bottom bar shown, v: the
 * home button shown), makes its view in a(LayoutInflater), binds it in a(View) and is told in
 * a(boolean first, int state) each time it comes to the front. Pages that name these steps
 * createContentView/initFrame/initTitleBar/initContentView/initViews/onFrontChanged/
 * onShowContent and the fields by their long names are run the same way.
 */
public class NdFrameInnerContent extends LinearLayout {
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

    private Handler handler;
    private boolean built;
    private LinearLayout titleBar;
    private Button backButton;
    private TextView titleView;
    private Button actionButton;
    private View contentView;
    private android.widget.ProgressBar progress;
    private boolean busy;
    private unnamed.DialogListener dialogListener;
    private int anonymousKeys;
    private final java.util.Map<Integer, unnamed.ResultCallback> callbacks = new java.util.HashMap<>();

    public NdFrameInnerContent(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public NdFrameInnerContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Makes the page's view. */
    protected View a(LayoutInflater inflater) {
        return createContentView(inflater);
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

    /** Builds the page on its first entry; returns the page. */
    public NdFrameInnerContent a(int extra) {
        if (!built) {
            built = true;
            a();
            buildTitleBar();
            contentView = a(LayoutInflater.from(getContext()));
            if (contentView != null) {
                addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            }
            i();
            a(contentView);
        }
        return this;
    }

    /** Whether the page has been built. */
    public boolean d() {
        return built;
    }

    /** Brings the page to the front: builds it if needed and tells it. */
    public void show(int state) {
        boolean first = !built;
        a(state);
        a(first, state);
    }

    private void buildTitleBar() {
        titleBar = new LinearLayout(getContext());
        titleBar.setOrientation(HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new Button(getContext());
        backButton.setText("Back");
        backButton.setOnClickListener(view -> unnamed.EventDispatcher.goBack((unnamed.ContentState) null));
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        actionButton = new Button(getContext());
        titleBar.addView(backButton);
        titleBar.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(actionButton);
        progress = new android.widget.ProgressBar(getContext());
        progress.setVisibility(busy ? VISIBLE : GONE);
        titleBar.addView(progress);
        addView(titleBar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the title bar's settings again (after a page changed them). */
    public void i() {
        if (titleBar == null) {
            return;
        }
        titleBar.setVisibility(o || titleVisible || showTitleBar ? VISIBLE : GONE);
        backButton.setVisibility(p || backVisible || showBackButton ? VISIBLE : GONE);
        titleView.setText(getTitle());
        boolean action = r || actionVisible || showRightButton;
        actionButton.setVisibility(action ? VISIBLE : GONE);
        actionButton.setText(first(s, actionText, rightButtonText));
        View.OnClickListener l = t != null ? t : actionListener != null ? actionListener : rightButtonListener;
        actionButton.setOnClickListener(l);
    }

    /** The page's title. */
    public String getTitle() {
        return first(q, titleText, title);
    }

    /** The title bar's action button (null before the page is built). */
    public Button getActionButton() {
        return actionButton;
    }

    /** Whether the bottom bar shows under this page. */
    public boolean isBottomBarShown() {
        return u || keepAlive || showBottomBar;
    }

    private static String first(String a, String b, String c) {
        return a != null ? a : b != null ? b : c;
    }

    /** Keeps the request's callback under the key (cancelling the one kept before when asked). */
    public void a(int key, unnamed.ResultCallback callback, boolean cancelPrevious) {
        unnamed.ResultCallback old = callbacks.put(key, callback);
        if (cancelPrevious && old != null && old != callback) {
            old.cancel();
        }
    }

    /** Keeps the request's callback until the page closes. */
    public void a(unnamed.ResultCallback callback) {
        a(--anonymousKeys, callback, false);
    }

    /** Keeps the request's callback until the page closes. */
    public void addCallback(unnamed.ResultCallback callback) {
        a(callback);
    }

    /** Shows the title bar's settings again. */
    public void refreshTitle() {
        i();
    }

    /** The callback kept under the key, null when none. */
    public unnamed.ResultCallback e(int key) {
        return callbacks.get(key);
    }

    /** Forgets the callback under the key. */
    public void d(int key) {
        callbacks.remove(key);
    }

    /** Cancels every callback kept (the page closes). */
    public void cancelRequests() {
        for (unnamed.ResultCallback c : callbacks.values()) {
            c.cancel();
        }
        callbacks.clear();
    }

    /** Is told when one of the page's dialogs went away. */
    public void a(unnamed.DialogListener listener) {
        dialogListener = listener;
    }

    /** One of the page's dialogs (by id) went away. */
    public void onDialogDismissed(int id) {
        if (dialogListener != null) {
            dialogListener.onDismiss(id);
        }
    }

    /** Shows or hides that the page waits for the server. */
    public void b(boolean busy) {
        this.busy = busy;
        if (progress != null) {
            progress.setVisibility(busy ? VISIBLE : GONE);
        }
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
