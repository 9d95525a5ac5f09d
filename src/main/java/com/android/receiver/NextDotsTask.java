package com.android.receiver;

// one step of the loading dots' colour cycle
class NextDotsTask implements Runnable {
	final LoadingView view;

	NextDotsTask(LoadingView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// Moves the dots one step. The first dot's tag goes to 1, and the fifth wraps to 0.
		view.cycleDots();
	}
}
