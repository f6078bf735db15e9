package com.nd.commplatform.d.c;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.widget.NdRechargeListItem;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.Calendar;

import unnamed.AccountCallback;
import unnamed.AccountManager2;
import unnamed.BalanceInfoProvider;
import unnamed.ContentState;
import unnamed.CurrencyBalance;
import unnamed.CurrencyCallback;
import unnamed.DismissOnClickListener;
import unnamed.EventDispatcher;
import unnamed.LayoutRes;
import unnamed.ListController;
import unnamed.PagedListContent;
import unnamed.NameCallback;
import unnamed.R;
import unnamed.RechargeRecordHolder;
import unnamed.RechargeRecordWrapper;
import unnamed.StringRes;
import unnamed.UserListHolder;
import unnamed.UserManager;
import unnamed.ViewHolder;

/**
 * The platform's page 1108, the user's account: his name and balance in the app's currency (a
 * button changes the name), and his recharges of this month, page by page (a tap opens one).
 */
public class AccountBalanceContent extends PagedListContent {
    private final ListController adapter = new ListController();
    private UserListHolder header;
    private TextView status;
    private CurrencyBalance balance;

    public AccountBalanceContent(Context context) {
        super(context, StringRes.rechargeListEmpty, 0);
    }

    /** No balance to show. */
    public static void balanceFailed(AccountBalanceContent page) {
        page.balance = null;
        page.status.setText(StringRes.loadFailed);
        page.status.setVisibility(View.VISIBLE);
    }

    public static void setBalance(AccountBalanceContent page, CurrencyBalance balance) {
        page.balance = balance;
        UserManager.getInstance().setCurrencyBalance(balance);
        page.status.setVisibility(View.GONE);
    }

    /** Shows the name and balance. */
    public static void showBalance(AccountBalanceContent page) {
        if (page.balance != null) {
            page.header.bind(page.balance);
        }
    }

    /** Loads the recharges. */
    public static void loadRecharges(AccountBalanceContent page) {
        page.adapter.refresh();
    }

    public static CurrencyBalance balance(AccountBalanceContent page) {
        return page.balance;
    }

    public static ListController adapter(AccountBalanceContent page) {
        return page.adapter;
    }

    /** Whether there are no recharges to show. */
    public static void showNoRecharges(AccountBalanceContent page, boolean noData) {
        if (noData) {
            page.status.setText(StringRes.rechargeListEmpty);
        }
        page.status.setVisibility(noData ? View.VISIBLE : View.GONE);
    }

    /** The new name is in use (in the profile kept too, as the nickname page does). */
    public static void nicknameChanged(AccountBalanceContent page, String nickName) {
        if (UserManager.getInstance().getUserInfo() != null) {
            UserManager.getInstance().getUserInfo().setNickName(nickName);
        }
        showBalance(page);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        NdUserListItem item = (NdUserListItem) inflater.inflate(LayoutRes.user_list_item, null);
        header = new UserListHolder(item, new BalanceInfoProvider(this));
        root.addView(item);
        Button rename = new Button(getContext());
        rename.setText(R.string.nd_change_nickname);
        rename.setOnClickListener(v -> askNickname());
        root.addView(rename);
        status = new TextView(getContext());
        status.setVisibility(View.GONE);
        root.addView(status);
        list = (ListView) inflater.inflate(LayoutRes.list_view, null, false);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private void askNickname() {
        final EditText input = new EditText(getContext());
        input.setText(AccountManager2.getInstance().getNickname());
        new AlertDialog.Builder(getContext()).setTitle(R.string.nd_change_nickname).setView(input)
                .setPositiveButton(StringRes.confirm, (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    if (name.length() > 0) {
                        NameCallback callback = new NameCallback(this);
                        addCallback(callback);
                        b(true);
                        AccountManager2.getInstance().changeNickname(name, getContext(), callback);
                    }
                })
                .setNegativeButton(StringRes.cancelText, new DismissOnClickListener(this)).show();
    }

    @Override
    protected void a() {
        o = true;
        p = true;
        q = getContext().getString(R.string.nd_my_account);
        r = false;
        u = true;
        v = false;
    }

    @Override
    protected void a(boolean first, int state) {
        if (first) {
            adapter.attach(getContext(), list, this, pageState);
        }
        CurrencyCallback callback = new CurrencyCallback(this);
        addCallback(callback);
        b(true);
        AccountManager2.getInstance().fetchCurrencyBalance(getContext(), callback);
    }

    @Override
    public void onSelectionChanged(int pageIndex) {
        AccountCallback callback = new AccountCallback(this);
        addCallback(callback);
        NdPagination pagination = pagination(pageIndex);
        Calendar now = Calendar.getInstance();
        AccountManager2.getInstance().getRechargeRecords(pagination, now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, getContext(), callback);
    }

    @Override
    public View createLoadingView(LayoutInflater inflater) {
        return new NdRechargeListItem(getContext());
    }

    @Override
    public ViewHolder getHolder(View view) {
        return new RechargeRecordHolder((NdRechargeListItem) view, new RechargeRecordWrapper());
    }

    @Override
    public void bindHolder(ViewHolder holder) {
        ((RechargeRecordHolder) holder).clear();
    }

    @Override
    public void bindHolderData(ViewHolder holder, Object data) {
        ((RechargeRecordHolder) holder).bind((NdReChargingRecord) data);
    }

    @Override
    public void bindDataToHolder(Object data, ViewHolder holder) {
        ContentState state = new ContentState(1002);
        state.putExtra("record", data);
        EventDispatcher.dispatch(1111, state);
    }
}
