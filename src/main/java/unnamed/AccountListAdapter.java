package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/** The remembered accounts (most recent first) whose names start with the typed text. */
final class AccountListAdapter extends ArrayAdapter<String> {
	final AccountLoginView owner;
	private final List<String> all = new ArrayList<>();

	AccountListAdapter(AccountLoginView owner, Context context, AccountLoginView view, int layout, int textId) {
		super(context, layout, textId, new ArrayList<String>());
		this.owner = owner;
		for (Object o : AccountHistory2.getStore(context).getEntries()) {
			all.add(((AccountRecord) o).getAccount());
		}
	}

	/** Keeps the accounts whose names start with the text (all of them for empty text). */
	void setFilter(String text) {
		String prefix = text == null ? "" : text.trim().toLowerCase();
		setNotifyOnChange(false);
		super.clear();
		for (String a : all) {
			if (a.toLowerCase().startsWith(prefix)) {
				add(a);
			}
		}
		if (getCount() == 0) {
			addAll(all);
		}
		notifyDataSetChanged();
	}

	String getItemAt(int position) {
		return getItem(position);
	}

	@Override
	public void clear() {
		all.clear();
		super.clear();
	}
}
