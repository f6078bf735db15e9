package com.nd.commplatform.d.c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdInviteFriendListItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager2;
import unnamed.ColorRes;
import unnamed.ContentState;
import unnamed.EventDispatcher;
import unnamed.FriendItemWrapper;
import unnamed.FriendListCallback2;
import unnamed.FriendUserItem;
import unnamed.InviteClickListener2;
import unnamed.InviteFriendItemHolder;
import unnamed.LayoutRes;
import unnamed.ListController;
import unnamed.PagedListContent;
import unnamed.Page;
import unnamed.StringRes;
import unnamed.ViewHolder;

/**
 * The platform's page 105: the user's friends to pick for an invite (a tap picks or unpicks
 * one); once friends have loaded the action button hands the picked ones and the invite's text
 * to the invite page (InviteFriendContent.startInvite).
 */
public class InviteFriendPickContent extends PagedListContent {
    private final ListController adapter = new ListController();
    private final List<FriendUserItem> loaded = new ArrayList<>();
    private String inviteDesc;

    public InviteFriendPickContent(Context context) {
        super(context, StringRes.inviteFriendEmpty, ColorRes.blank_background);
    }

    /** Opens the friends to invite, with the invite's text (null: the invite page's own). */
    public static void open(String desc, int appId) {
        ContentState state = new ContentState(3023);
        state.putExtra("inviteDesc", desc);
        EventDispatcher.dispatch(105, state);
    }

    public static ListController adapter(InviteFriendPickContent page) {
        return page.adapter;
    }

    /** The friends' page as rows to pick. */
    public static Page toPickRows(Page page) {
        return FriendUserItem.copyList(page);
    }

    /** There are friends: the invite button shows. */
    public static void showInviteButton(InviteFriendPickContent page) {
        page.r = true;
        page.notifyFrameChanged();
    }

    /** The friends picked. */
    public static List pickedFriends(InviteFriendPickContent page) {
        List picked = new ArrayList();
        for (FriendUserItem item : page.loaded) {
            if (item.isSelected()) {
                picked.add(item);
            }
        }
        return picked;
    }

    public static String inviteDesc(InviteFriendPickContent page) {
        return page.inviteDesc;
    }

    @Override
    protected void a() {
        o = true;
        p = true;
        q = getContext().getString(StringRes.inviteTitle);
        r = false;
        s = getContext().getString(StringRes.inviteFriendTitle);
        t = new InviteClickListener2(this);
        u = false;
        v = false;
    }

    @Override
    protected void a(boolean first, int state) {
        ContentState s = EventDispatcher.getState(3023);
        EventDispatcher.removeState(3023);
        if (s != null) {
            inviteDesc = (String) s.getExtra("inviteDesc");
        }
        if (first) {
            adapter.attach(getContext(), list, this, pageState);
            adapter.refresh();
        }
    }

    @Override
    public void onSelectionChanged(int pageIndex) {
        FriendListCallback2 callback = new FriendListCallback2(this);
        addCallback(callback);
        NdPagination pagination = pagination(pageIndex);
        AccountManager2 manager = AccountManager2.getInstance();
        manager.getUserFriendList(manager.getLoginUin(), pagination, getContext(), callback);
    }

    @Override
    public View createLoadingView(LayoutInflater inflater) {
        return inflater.inflate(LayoutRes.inviteFriendItem, null);
    }

    @Override
    public ViewHolder getHolder(View view) {
        return new InviteFriendItemHolder((NdInviteFriendListItem) view, new FriendItemWrapper(this));
    }

    @Override
    public void bindHolder(ViewHolder holder) {
        ((InviteFriendItemHolder) holder).unbind();
    }

    @Override
    public void bindHolderData(ViewHolder holder, Object data) {
        if (!loaded.contains(data)) {
            loaded.add((FriendUserItem) data);
        }
        ((InviteFriendItemHolder) holder).bind(data);
    }

    @Override
    public void bindDataToHolder(Object data, ViewHolder holder) {
        ((InviteFriendItemHolder) holder).performAction();
    }
}
