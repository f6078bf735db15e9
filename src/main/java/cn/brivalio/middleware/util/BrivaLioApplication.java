/*
 * Holds a single shared instance with a list of registered activities. Each postDelayedTask call
 * schedules, through a Handler, a FinishActivitiesTask that gets this instance, 500 ms later.
 */
package cn.brivalio.middleware.util;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.FinishActivitiesTask;

public class BrivaLioApplication extends Application {
	private static BrivaLioApplication instance = null;
	private Handler handler = new Handler();

	public static BrivaLioApplication getInstance() {
		// Created lazily on the first call; later calls return that same object.
		if (instance == null) {
			instance = new BrivaLioApplication();
		}
		return instance;
	}

	private BrivaLioApplication() {

	}

	private List activities = new LinkedList();

	/**
	 * Returns the live list of the given instance, so later adds through addActivity show up in
	 * it.
	 */
	public static List getActivities(BrivaLioApplication instance) {
		return instance.activities;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void postDelayedTask() {
		// Each call schedules its own task; repeated calls are not merged.
		handler.postDelayed(new FinishActivitiesTask(this), 500);
	}

	private static Map sharedMap = new HashMap();
}
