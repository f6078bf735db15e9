package unnamed;

import android.content.DialogInterface;

import com.nd.commplatform.uap.widget.NdActivityDescriptionExtView;

/** The chooser's choice: opens the chosen link of the description view. */
final class ActivityDescriptionItemClickListener implements DialogInterface.OnClickListener {
	final ActivityDescriptionClickListener owner;

	ActivityDescriptionItemClickListener(ActivityDescriptionClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NdActivityDescriptionExtView.openLink(owner.view, NdActivityDescriptionExtView.getLinks(owner.view)[which]);
	}
}
