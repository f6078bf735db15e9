/*
 * Fills a system message's app header with the message description and an icon loaded through
 * AccountManager2. For most ids it also makes the header clickable, so that a tap calls
 * RechargeLauncher.openRechargeByKeyText with the message id.
 */
package unnamed;

import android.view.View;

import com.nd.commplatform.message.widget.NdSysMessageAppView;

public class AppHeaderBinder implements View.OnClickListener {
	NdSysMessageAppView view;
	ItemBlock message;

	public AppHeaderBinder(NdSysMessageAppView view, ItemBlock message) {
		this.view = view;
		this.message = message;
	}

	private void bindView() {
		view.b.setText(message.getDescription());

		// Id 110000 hides c and registers no listener, so clicking this header does nothing here.
		if ("110000".equals(message.getId())) {
			view.c.setVisibility(View.GONE);
		} else {
			view.c.setVisibility(View.VISIBLE);
			view.setOnClickListener(this);
		}

		AccountManager2 am = AccountManager2.getInstance();
		AppHeaderIconCallback rc = new AppHeaderIconCallback(this);
		// The message key is the icon's checksum.
		am.loadAppIcon(message.getId(), message.getKey(), 1,
			view.getContext(), rc);
		return;
	}

	public void bind() {
		bindView();
		return;
	}

	private void openLink() {
		RechargeLauncher.openRechargeByKeyText(message.getId());
		return;
	}


	@Override
	public void onClick(View v) {
		openLink();
	}
}
