/*
 * Fetches update info for a promoted app and then downloads it. The loading flag rejects a second
 * startDownload with a toast until the first result arrives.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.nd.commplatform.userlist.PromotedApp;

public final class SoftDownloadTask extends ResultCallback {
	final PromotedApp item;
	private Context context;
	private boolean loading = false;
	
	/**
	 * 构造实例。
	 * 
	 * @param item
	 *            指定的推广渠道数据项。
	 */
	public SoftDownloadTask(PromotedApp item) {
		super();
		this.item = item;
	}

	public void onUpdateInfo(int errCode, AppUpdateInfo info) {
		// The flag is cleared before the result is checked, so a failure also allows another try.
		loading = false;

		if (errCode != 0)
			Toast.makeText(context, StringRes.downloadInfoFailed, Toast.LENGTH_LONG).show();	
		else
		{
			// The update info is stored on the item before downloadFile runs, and downloadFile
			// uses the context from the latest startDownload.
			PromotedApp.setUpdateInfo(item, info);
			PromotedApp.downloadFile(item, context);
		}
	}

	@Override
	public void onResult(int errCode, Object data) {
		onUpdateInfo(errCode, (AppUpdateInfo)data);
	}

	/**
	 * 启动下载
	 * 
	 * @param context
	 *            上下文
	 */
	public void startDownload(Context context) {
		this.context = context;

		if (loading)
			Toast.makeText(this.context, StringRes.requestInProgress, Toast.LENGTH_LONG).show();
		else {
			loading = true;
			AccountManager2.getInstance().requestDownload(this.context, item.getAppId(), this);
		}
	}
}
