package unnamed;

import com.nd.commplatform.userlist.RemarkUserInfo;
import com.nd.commplatform.userlist.fh;

import java.util.List;

public final class ListResultCallback extends ListCallback {
	public ListResultCallback(fh paramOwner) {
		this.owner = paramOwner;
	}

	public void onListLoaded(List paramList) {
		// The array is sized exactly to the list, so toArray fills it in place.
		RemarkUserInfo[] users = new RemarkUserInfo[paramList.size()];
		paramList.toArray(users);
		fh.a(this.owner, users);
	}

	final fh owner;
}
