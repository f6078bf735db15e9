/*
 * Runnable that calls finish on each activity in the list that BrivaLioApplication.getActivities
 * returns for the given application, one after another on whichever thread runs it.
 */
package unnamed;

import android.app.Activity;

import cn.brivalio.middleware.util.BrivaLioApplication;

import java.util.List;

public class FinishActivitiesTask implements Runnable {

	final BrivaLioApplication application;

	public FinishActivitiesTask(BrivaLioApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		for (Activity activity : (List<Activity>) BrivaLioApplication.getActivities(application)) {
			activity.finish();
		}
	}

}
