package com.nd.commplatform.impl.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.friend.NdFriendSectionPanel;
import com.nd.commplatform.userlist.RemarkUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

import unnamed.AccountManager2;
import unnamed.EventDispatcher;
import unnamed.IdRes;
import unnamed.ItemCallback;
import unnamed.LayoutRes;
import unnamed.ListResultCallback;
import unnamed.ResetClickListener2;
import unnamed.StringRes;

/**
 * The platform's page 114: picks the receiver of a message among the user's friends (cut into
 * lettered sections, searched by name); the friend picked goes back to the message page
 * (UserInfoEditContent.openEditor), the action button goes back without one.
 */
public class UserListContent114 extends NdFrameInnerContent {
    private EditText inputField;
    private NdFriendSectionPanel sectionPanel;
    private ListResultCallback friendsListener;

    public UserListContent114(Context context) {
        super(context);
    }

    /** Opens the picker. */
    public static void open() {
        EventDispatcher.dispatch(114, null);
    }

    /** The user's friends arrived. */
    public static void showFriends(UserListContent114 page, RemarkUserInfo[] friends) {
        page.sectionPanel.setSections(friends);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutRes.friendSearchContent, null, false);
    }

    @Override
    protected void a() {
        o = true;
        p = true;
        q = getContext().getString(StringRes.friendSearchTitle);
        r = true;
        s = getContext().getString(StringRes.cancelText);
        t = new ResetClickListener2(this);
        u = false;
        v = false;
    }

    @Override
    protected void a(View view) {
        inputField = (EditText) view.findViewById(IdRes.searchInput);
        sectionPanel = (NdFriendSectionPanel) findViewById(IdRes.friendSectionPanel);
        inputField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
                sectionPanel.setQuery(text.toString());
            }

            public void afterTextChanged(Editable text) {
            }
        });
        sectionPanel.setOnItemSelectListener(new ItemCallback(this));
    }

    @Override
    protected void a(boolean first, int state) {
        if (first) {
            sectionPanel.load();
            friendsListener = new ListResultCallback(this);
            AccountManager2.getInstance().addListener(friendsListener);
        }
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        if (friendsListener != null) {
            AccountManager2.getInstance().removeListener(friendsListener);
        }
    }
}
