/*
 * Asks the user to confirm with localized string 1 and finishes the given activity only when they
 * agree.
 */
package unnamed;

import com.nortedex.dojamodoki.AndroidDojaActivity;

public class ActivityFinisher implements Runnable {

	@Override
	public void run() {
        if (DojaSystem.confirm(LocalizedStrings.getString(1))) activity.finish();
	}

	final AndroidDojaActivity activity;

	public ActivityFinisher(AndroidDojaActivity activity) {
		this.activity = activity;
	}

}
