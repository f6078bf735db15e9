package unnamed;

public final class FriendListCallback extends ResultCallback {
	final com.nd.commplatform.d.c.da page;
	public FriendListCallback(final com.nd.commplatform.d.c.da value) {
		page = value; 
	}
	
	public void onResult(int error, Page result) {
		com.nd.commplatform.d.c.da.a(page).deliverPage(this, error, com.nd.commplatform.d.c.da.a(page, result));
	}

	@Override
	public void a(int error, Object data) {
		onResult(error, (Page)data);
	}
}
