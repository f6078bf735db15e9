/*
 * Holds the views of one promotion row and binds a PromotedApp to them. The icon loads
 * asynchronously through AccountManager2 with an IconLoadCallback4. A click on the row or on its
 * button first calls queryUserInfo for the app.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.userlist.PromotedApp;

final class PromotionViewHolder implements View.OnClickListener
{
	private PromotedApp item;

	ImageView iconView;
	private TextView nameView;
	private TextView descView;
	private Button actionButton;
	final PromotionListView panel;

	private ResultCallback iconTask;

	public PromotionViewHolder(PromotionListView panel, View view)
	{
		super();

		this.panel = panel;

		this.iconView = (ImageView) view.findViewById(IdRes.promotionIcon);
		this.nameView = (TextView) view.findViewById(IdRes.promotionName);
		this.descView = (TextView) view.findViewById(IdRes.promotionDescription);
		this.actionButton = (Button) view.findViewById(IdRes.promotionAction);

		view.setOnClickListener(this);
		actionButton.setOnClickListener(this);
	}

	private void install () {
		SdkFacade.getInstance().prepareEnvironment(0, panel.activity, item.getAppId());
	}
	
	private void open () {
		item.download(panel.activity);
	}

	/**
	 * 将一个数据项绑定到界面上。
	 * 
	 * @param model
	 *            指定的数据项。
	 */
	public void bind(PromotedApp model)
	{
		// Binding an item with the same getAppId() value as the current one is skipped, so the
		// text and icon stay as they are.
		if (this.item != null && this.item.getAppId() == model.getAppId())
			return;
		this.item = model;

		this.nameView.setText(model.getAppName());
		this.descView.setText(model.getNote());

		// The icon task for the previously bound app is cancelled before a new one starts for this
		// row.
		if (this.iconTask != null) {
			this.iconTask.cancel();
			this.iconTask = null;
		}
		
		AccountManager2 manager = AccountManager2.getInstance();
		this.iconTask = new IconLoadCallback4(this);
		
		// The default icon shows until IconLoadCallback4 gets a bitmap, and it stays if none
		// arrives.
		iconView.setImageResource(DrawableRes.defaultIcon);

		// The app id is sent as a string, together with the item's icon checksum and type 1.
		manager.loadIcon(String.valueOf(item.getAppId()),
				item.getIconChecksum(), 1, panel.activity,
				iconTask);
	}

	public void onClick(View v)
	{
		if (item != null) {
			int id = v.getId();
			
			SdkFacade.getInstance().queryUserInfo(panel.activity.getApplicationContext(), item.getAppId(), null);
			
			// A tap on actionButton calls open, which downloads the app; a tap anywhere else on
			// the row calls install, which calls prepareEnvironment with the app id.
			if (id == actionButton.getId())
				open();
			else
				install();
		}
	}
}
