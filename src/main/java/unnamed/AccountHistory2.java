/*
 * Keeps the recently used accounts in two places: a static in-memory list with the most recent
 * first, and an AccountHistory store that is created once from the first Context it gets.
 * addRecent, removeRecent and clearRecent change the in-memory list first and then the store, and
 * they save the store only when it reports a change. getRecentList merges the two sources, taking
 * in-memory entries first and then store entries it does not already hold, skips the given uin,
 * and stops at the limit. All state is static, and each method that reads or changes the list
 * creates it first if it is still null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class AccountHistory2 {
    /**
     * In-memory recent accounts, with index 0 the most recent; it starts null and is created by
     * the first method that touches it.
     */
    private static ArrayList history;
    private static AccountHistory store;
    /**
     * Only setHistory sets this, and nothing here resets it, so it stays true even after
     * clearRecent empties the list.
     */
    private static boolean historyLoaded = false;

    /**
     * Creates the single AccountHistory from the first Context passed in; later contexts are
     * ignored once it exists.
     */
    public static AccountHistory getStore(Context context) {
        if (store == null) {
            store = new AccountHistory(context);
        }
        return store;
    }

    /**
     * Example: history [b, a, c], store entries [d, a], uin a, includeCurrent true, limit 3 gives
     * [a, b, c] and returns before the store is read; with limit 5 the result is [a, b, c, d],
     * since a is skipped in both loops as the uin.
     */
    public static List getRecentList(Context context, String uin, boolean includeCurrent, int limit) {
        Vector result = new Vector(limit);
        if (includeCurrent && !TextUtils.isEmpty(uin)) {
            result.add(uin);
        }
        Iterator iterator = getHistory().iterator();
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            // uin may be null; it is only ever the argument of equals here, so a null uin excludes
            // nothing.
            if (!item.equals(uin)) {
                result.add(item);
                if (result.size() >= limit) {
                    return result;
                }
            }
        }
        // Store entries fill the remaining slots, and a linear scan of result stops an account
        // already taken from history from appearing twice.
        List entries = getStore(context).getEntries();
        for (int i = 0; i < entries.size(); i++) {
            AccountRecord record = (AccountRecord) entries.get(i);
            if (!record.getAccount().equals(uin)) {
                boolean found = false;
                Iterator iterator2 = result.iterator();
                while (iterator2.hasNext()) {
                    if (((String) iterator2.next()).equals(record.getAccount())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    result.add(record.getAccount());
                    if (result.size() >= limit) {
                        return result;
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Moves an existing account to the front instead of adding a second copy.
     */
    private static void addToHistory(String account) {
        int existingIndex = indexOfHistory(account);
        if (existingIndex >= 0) {
            history.remove(existingIndex);
        }
        history.add(0, account);
    }

    /**
     * Reuses the same list object, so a caller holding the List from getHistory sees the new
     * contents.
     */
    public static void setHistory(ArrayList accounts) {
        history = history == null ? new ArrayList() : history;
        history.clear();
        history.addAll(accounts);
        historyLoaded = true;
    }

    public static boolean isHistoryLoaded() {
        return historyLoaded;
    }

    /**
     * The in-memory list changes before the store, so it is updated even when addEntry returns
     * false; a null password is stored as the empty string.
     */
    public static boolean addRecent(Context context, String account, String password) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        addToHistory(account);
        AccountHistory accountHistory = getStore(context);
        boolean added = accountHistory.addEntry(account, password == null ? "" : password);
        if (added) {
            accountHistory.save(context);
        }
        return added;
    }

    /**
     * With toUpdateCache false the in-memory list is left as it is and only the store entry is
     * removed.
     */
    public static boolean removeRecent(Context context, String account, boolean toUpdateCache) {
        boolean result = false;
        if (!TextUtils.isEmpty(account)) {
            if (toUpdateCache) {
                removeFromHistory(account);
            }
            AccountHistory accountHistory = getStore(context);
            result = accountHistory.removeEntry(account);
            if (result) {
                accountHistory.save(context);
            }
        }
        return result;
    }

    /**
     * Returns the live list and not a copy, so changes made by the caller also show up in
     * getRecentList and later lookups.
     */
    public static List getHistory() {
        history = history == null ? new ArrayList() : history;
        return history;
    }

    private static void removeFromHistory(String account) {
        int toRemove = indexOfHistory(account);
        if (toRemove >= 0) {
            history.remove(toRemove);
        }
    }

    /**
     * The in-memory list is emptied even when clearEntries returns false and nothing is saved.
     */
    public static boolean clearRecent(Context context) {
        AccountHistory2.history = AccountHistory2.history == null ? new ArrayList() : AccountHistory2.history;
        AccountHistory2.history.clear();
        AccountHistory accountHistory = getStore(context);
        boolean cleared = accountHistory.clearEntries();
        if (cleared) {
            accountHistory.save(context);
        }
        return cleared;
    }

    /**
     * Linear search that returns the index of the first equal entry, or -1; i2 is one ahead of i,
     * so a match on the first element gives 0. account must not be null, because equals is called
     * on it.
     */
    private static int indexOfHistory(String account) {
        int index = -1;
        int i = -1;
        history = history == null ? new ArrayList() : history;
        Iterator iterator = history.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            int i2 = i + 1;
            if (account.equals((String) iterator.next())) {
                index = i2;
                break;
            }
            i = i2;
        }
        return index;

    }
}
