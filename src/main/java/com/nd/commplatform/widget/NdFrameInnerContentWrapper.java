package com.nd.commplatform.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.AccountManager2;
import unnamed.ContentCreator;

/**
 * A page that shows another page: the page itself for a logged-in user, else the login's version
 * of it (when it has one); the shown page is made when the wrapper first comes to the front.
 */
public class NdFrameInnerContentWrapper extends NdFrameInnerContent {
    private ContentCreator contentCreator;
    private ContentCreator loginContentCreator;
    private FrameLayout holder;
    private NdFrameInnerContent inner;

    public NdFrameInnerContentWrapper(Context context) {
        super(context);
    }

    public void setContentCreator(ContentCreator creator) {
        contentCreator = creator;
    }

    public void setLoginContentCreator(ContentCreator creator) {
        loginContentCreator = creator;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        holder = new FrameLayout(getContext());
        return holder;
    }

    @Override
    protected void a(boolean first, int state) {
        ContentCreator c = AccountManager2.getInstance().isLoggedIn() || loginContentCreator == null
                || !loginContentCreator.isAvailable() ? contentCreator : loginContentCreator;
        NdFrameInnerContent next = c == null ? null : c.createContent();
        if (next != null && (inner == null || inner.getClass() != next.getClass())) {
            inner = next;
            inner.setFrameListener(page -> notifyFrameChanged());
            holder.removeAllViews();
            holder.addView(inner);
        }
        if (inner != null) {
            inner.show(state);
        }
    }

    @Override
    public boolean isTitleBarShown() {
        return inner != null ? inner.isTitleBarShown() : super.isTitleBarShown();
    }

    @Override
    public boolean isBackShown() {
        return inner != null ? inner.isBackShown() : super.isBackShown();
    }

    @Override
    public String getTitle() {
        return inner != null ? inner.getTitle() : super.getTitle();
    }

    @Override
    public boolean isActionShown() {
        return inner != null ? inner.isActionShown() : super.isActionShown();
    }

    @Override
    public String getActionText() {
        return inner != null ? inner.getActionText() : super.getActionText();
    }

    @Override
    public View.OnClickListener getActionListener() {
        return inner != null ? inner.getActionListener() : super.getActionListener();
    }

    @Override
    public boolean isBottomBarShown() {
        return inner != null ? inner.isBottomBarShown() : super.isBottomBarShown();
    }

    @Override
    public boolean isBusy() {
        return inner != null ? inner.isBusy() : super.isBusy();
    }

    /** The page shown. */
    public NdFrameInnerContent getInner() {
        return inner;
    }
}
