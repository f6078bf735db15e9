package unnamed;

import com.nd.commplatform.userlist.cq;
import com.nd.commplatform.userlist.di;

import java.util.List;

public final class ItemsUpdater extends ListCallback {
    final cq owner;

    public ItemsUpdater(final cq owner) {
        this.owner = owner;
    }

    @Override
	public void onListLoaded( final List friendList ) {
		// Sized exactly to the list so toArray fills this array instead of allocating a new one.
		Object[] userList = (Object[]) new di[friendList.size()];
		friendList.toArray( (di[]) userList );

		cq.a( owner, (di[]) userList );
	}
}
