package com.android.receiver;

// the engine has loaded: the loading overlay fades out
class LoadFinishTask implements Runnable {
	final MainActivityCallback callback;

	LoadFinishTask(MainActivityCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// This only starts the fade. FadeOutListener hides the view when the animation ends.
		callback.activity.loadingView.fadeOut();
	}
}
