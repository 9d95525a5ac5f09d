package com.android.receiver;

import android.view.View;

// the engine's unlock gesture: shows the guide again and pauses the engine
class UnlockTask implements Runnable {
	final MainActivityCallback callback;

	UnlockTask(MainActivityCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// Undoes PreviewClickListener with the same two calls, taking the opposite values.
		callback.activity.guideView.setVisibility(View.VISIBLE);
		AdManager.a(false);
	}
}
