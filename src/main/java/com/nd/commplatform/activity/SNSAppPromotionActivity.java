package com.nd.commplatform.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import unnamed.PromotionListView;

public class SNSAppPromotionActivity extends Activity {

	private PromotionListView promoView;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		promoView = new PromotionListView(this);
		setContentView(promoView.createView());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The list is released on every pause and loaded again on every resume, so each return to
		// this screen starts a fresh load.
		promoView.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		promoView.startLoad();
	}
}
