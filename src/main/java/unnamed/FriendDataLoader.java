package unnamed;

import android.content.Context;

import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.userlist.RemarkUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the logged-in user's friends from the platform (AccountManager2.loadFriendList), keeps
 * them as RemarkUserInfo and tells its listener each new list: after a load or refresh, a
 * removal, or a name change. A load for another login than the list's loads that user's.
 */
class FriendDataLoader {
	private final List<RemarkUserInfo> friends = new ArrayList<RemarkUserInfo>();
	private FriendListUpdateListener listener;
	private String language;
	private ResultCallback pending;
	/** The user whose friends the list holds. */
	private String uin;

	void setListener(FriendListUpdateListener listener) {
		this.listener = listener;
	}

	void setLanguage(String language) {
		this.language = language;
	}

	/** The first load, in the given context. */
	void setContext(Context context) {
		if (context != null) {
			loadFriends(language, context);
		}
	}

	void loadFriends(String lang, Context context) {
		language = lang;
		if (friends.isEmpty() || !uin.equals(AccountManager2.getInstance().getLoginUin())) {
			refreshFriends(lang, context);
		} else {
			changed();
		}
	}

	void refreshFriends(String lang, Context context) {
		language = lang;
		cancel();
		pending = new ResultCallback() {
			@Override
			public void onResult(int code, Object data) {
				if (code == 0 && data instanceof Page && FriendSyncService.getInstance().isRunning()) {
					take(((Page) data).getItems());
				}
			}
		};
		AccountManager2 account = AccountManager2.getInstance();
		String login = account.getLoginUin();
		synchronized (this) {
			if (uin != null && !uin.equals(login)) {
				friends.clear();
			}
			uin = login;
		}
		account.loadFriendList(0, uin, context, pending);
	}

	private synchronized void take(List list) {
		friends.clear();
		if (list != null) {
			for (Object item : list) {
				NdFriendUserInfo friend = (NdFriendUserInfo) item;
				NdBaseUserInfo base = friend.getUserInfo();
				RemarkUserInfo info = new RemarkUserInfo();
				info.setUin(base.getUin());
				info.setNickName(base.getNickName());
				info.setCheckSum(base.getCheckSum());
				info.setRemark(friend.getRemark());
				friends.add(info);
			}
		}
		changed();
	}

	synchronized void removeFriend(String uin) {
		for (int i = friends.size() - 1; i >= 0; i--) {
			if (uin.equals(friends.get(i).getUin())) {
				friends.remove(i);
			}
		}
		changed();
	}

	synchronized void updateFriend(String uin, String name) {
		for (RemarkUserInfo info : friends) {
			if (uin.equals(info.getUin())) {
				info.setRemark(name);
			}
		}
		changed();
	}

	void cancel() {
		if (pending != null) {
			pending.cancel();
			pending = null;
		}
	}

	private synchronized void changed() {
		if (listener != null) {
			listener.onFriendsChanged(new ArrayList<RemarkUserInfo>(friends));
		}
	}
}
