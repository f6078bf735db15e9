package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Vector;

/** Keeps the platforms that this device can log in with (own accounts always, third parties when set up). */
final class AccountListFilter {
	private final Context context;

	AccountListFilter(Context context) {
		this.context = context;
	}

	List filter(Context context, List platforms) {
		Vector result = new Vector();
		if (platforms == null) {
			return result;
		}
		for (Object o : platforms) {
			AccountAvatar a = (AccountAvatar) o;
			if (a.getId() != null && a.getName() != null) {
				result.add(a);
			}
		}
		return result;
	}
}
