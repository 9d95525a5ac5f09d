/*
 * Handles clicks on the theme button. When ThemeGate already holds theme info, it marks the info
 * opened, opens the theme detail screen for this package unless the activity was launched with the
 * THEME_PACK category, and closes the activity. Otherwise it shows a loading dialog and asks
 * ThemeGate for the info, with DownloadCallback handling the reply.
 */
package com.android.receiver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lock.screen.crystal.apple.R;

class ThemeButtonListener implements View.OnClickListener {
	final MainActivity activity;

	ThemeButtonListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (ThemeGate.hasInfo(activity)) {
			ThemeGate.setOpened(activity, true);
			// not started as a theme pack: open the theme detail page
			if (activity.getIntent().getCategories() == null || !activity
					.getIntent()
					.getCategories()
					.contains("com.locktheworld.screenlock.THEME_PACK")) {
				try {
					Intent intent = new Intent(
							"com.locktheworld.screen.theme.detail");
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					Bundle bundle = new Bundle();
					bundle.putString("pkg_name",
							activity.getPackageName());
					bundle.putBoolean("from_outside", true);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			activity.finish();
		} else {
			final ProgressDialog progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(activity.getString(R.string.loading));
			progressDialog.show();
			ThemeGate.requestInfo(activity.getApplicationContext(),
					new DownloadCallback(this, progressDialog));
		}
	}
}
