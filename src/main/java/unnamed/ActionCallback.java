package unnamed;

public final class ActionCallback extends ResultCallback {
	final com.nd.commplatform.d.c.cz page;
	public ActionCallback(final com.nd.commplatform.d.c.cz value) {
		page = value; 
	}
	
	public void onResult(int error, Page result) {
		com.nd.commplatform.d.c.cz.a(page).deliverPage(this, error, result);
	}

	@Override
	public void a(int error, Object data) {
		onResult(error, (Page)data);
	}
}
