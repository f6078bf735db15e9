package com.nd.commplatform.userlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdPagination;

import unnamed.AccountManager2;
import unnamed.ButtonClickListener;
import unnamed.ColorRes;
import unnamed.ContentState;
import unnamed.EventDispatcher;
import unnamed.FocusListener;
import unnamed.IconCallback;
import unnamed.IconClickListener;
import unnamed.ListCallback2;
import unnamed.ListController;
import unnamed.PagedListContent;
import unnamed.MessageContent;
import unnamed.R;
import unnamed.StringCallback;
import unnamed.StringRes;
import unnamed.UserInfoCallback5;
import unnamed.ViewHolder;

/**
 * The platform's page 122: the messages between the user and one other user (oldest first),
 * with the other user's photo and name (a tap on the photo opens his page) and a line to write
 * and send him a message; once sent the messages load again.
 */
public class ConversationContent extends PagedListContent {
    private NdBaseUserInfo user;
    private ImageView icon;
    private TextView name;
    private EditText input;
    private View send;
    private final ListController adapter = new ListController();

    public ConversationContent(Context context) {
        super(context, StringRes.emptyItemList, ColorRes.blank_background);
    }

    /** Opens the messages with the user. */
    public static void open(NdBaseUserInfo user) {
        ContentState state = new ContentState(3022);
        state.putExtra("User", user);
        EventDispatcher.dispatch(122, state);
    }

    /** The line to write lost the focus: the keyboard goes. */
    public static void hideKeyboard(ConversationContent page) {
        EventDispatcher.hideInput();
    }

    /** Sends what was written (nothing when the line is empty). */
    public static void sendMessage(ConversationContent page) {
        String text = page.input.getText().toString();
        if (page.user == null || text.trim().length() == 0) {
            return;
        }
        StringCallback callback = new StringCallback(page);
        page.addCallback(callback);
        page.send.setEnabled(false);
        page.b(true);
        MessageContent message = new MessageContent();
        message.setText(text);
        page.input.setText("");
        AccountManager2.getInstance().sendMessage(page.user.getUin(), message, page.getContext(), callback);
    }

    public static NdBaseUserInfo user(ConversationContent page) {
        return page.user;
    }

    public static View sendButton(ConversationContent page) {
        return page.send;
    }

    public static Context context(ConversationContent page) {
        return page.getContext();
    }

    public static ListController adapter(ConversationContent page) {
        return page.adapter;
    }

    public static ImageView icon(ConversationContent page) {
        return page.icon;
    }

    public static TextView name(ConversationContent page) {
        return page.name;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.nd_chat, null, false);
    }

    @Override
    protected void a() {
        o = true;
        p = true;
        q = getContext().getString(StringRes.sendMessageTitle);
        r = false;
        u = false;
        v = false;
    }

    @Override
    protected void a(View view) {
        icon = (ImageView) findViewById(R.id.nd_chat_icon);
        icon.setOnClickListener(new IconClickListener(this));
        name = (TextView) findViewById(R.id.nd_chat_name);
        list = (ListView) findViewById(R.id.nd_chat_list);
        input = (EditText) findViewById(R.id.nd_chat_input);
        input.setOnFocusChangeListener(new FocusListener(this));
        send = findViewById(R.id.nd_chat_send);
        send.setOnClickListener(new ButtonClickListener(this));
    }

    @Override
    protected void a(boolean first, int state) {
        ContentState s = EventDispatcher.getState(3022);
        EventDispatcher.removeState(3022);
        if (s != null) {
            user = (NdBaseUserInfo) s.getExtra("User");
        } else if (!first) {
            return;
        }
        if (user == null) {
            return;
        }
        name.setText(user.getNickName());
        UserInfoCallback5 info = new UserInfoCallback5(this);
        addCallback(info);
        AccountManager2.getInstance().loadUserInfo(user.getUin(), 1, getContext(), info);
        IconCallback photo = new IconCallback(this);
        addCallback(photo);
        AccountManager2.getInstance().loadUserIcon(user.getUin(), user.getCheckSum(), 1, getContext(), photo);
        adapter.attach(getContext(), list, this, pageState);
        adapter.refresh();
    }

    @Override
    public void onSelectionChanged(int pageIndex) {
        ListCallback2 callback = new ListCallback2(this);
        addCallback(callback);
        NdPagination pagination = pagination(pageIndex);
        AccountManager2.getInstance().getMessages(user.getUin(), pagination, getContext(), callback);
    }

    @Override
    public View createLoadingView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.nd_chat_item, null);
    }

    @Override
    public ViewHolder getHolder(View view) {
        return new Row((TextView) view);
    }

    /** A message's row: its text. */
    private static final class Row extends ViewHolder {
        final TextView text;

        Row(TextView text) {
            this.text = text;
        }
    }

    @Override
    public void bindHolder(ViewHolder holder) {
        ((Row) holder).text.setText("");
    }

    @Override
    public void bindHolderData(ViewHolder holder, Object data) {
        ((Row) holder).text.setText(((MessageContent) data).getContent());
    }

    @Override
    public void bindDataToHolder(Object data, ViewHolder holder) {
    }
}
