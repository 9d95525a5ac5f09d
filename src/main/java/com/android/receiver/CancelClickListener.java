package com.android.receiver;

import android.content.DialogInterface;
import android.view.View;

// the cancel button and a cancelled picker dialog both close the activity
class CancelClickListener implements View.OnClickListener, DialogInterface.OnCancelListener {
	final PicActivity activity;

	CancelClickListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// No result is set, so the caller receives RESULT_CANCELED.
		activity.finish();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Backing out of the picker without a choice also ends the activity.
		activity.finish();
	}
}
