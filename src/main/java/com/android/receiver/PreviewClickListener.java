package com.android.receiver;

import android.view.View;

// hides the guide and resumes the lock-screen engine, the mirror of onBackPressed
class PreviewClickListener implements View.OnClickListener {
	final MainActivity activity;

	PreviewClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// onBackPressed, pausing the activity and UnlockTask all bring the guide back.
		activity.guideView.setVisibility(View.GONE);
		AdManager.a(true);
	}
}
