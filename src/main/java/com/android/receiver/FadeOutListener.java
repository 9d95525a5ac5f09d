package com.android.receiver;

import android.view.View;
import android.view.animation.Animation;

// once faded out, the loading view takes no more space
class FadeOutListener implements Animation.AnimationListener {
	final LoadingView view;

	FadeOutListener(LoadingView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// This runs after the fade, so the overlay stays visible while it animates and then stops
		// taking layout space.
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
