package com.android.receiver;

import android.app.ProgressDialog;

// once the picture is laid out, fixes the crop window to the wanted width:height
class PickedImageCropTask implements Runnable {
	final PicActivity activity;

	private final ProgressDialog dialog;

	private final int ratio;

	PickedImageCropTask(PicActivity activity, ProgressDialog dialog, int ratio) {
		this.activity = activity;
		this.dialog = dialog;
		this.ratio = ratio;
	}

	@Override
	public void run() {
		// Posted after layout, because the crop window needs the picture's laid-out size. ratio is
		// width per 100 of height, so 60 for a 60 by 100 request gives 0.6.
		activity.cropView.setFixedAspectRatio(true);
		activity.cropView.setAspectRatio(ratio, 100);
		// The progress dialog stays up until the crop window is fixed.
		dialog.dismiss();
	}
}
