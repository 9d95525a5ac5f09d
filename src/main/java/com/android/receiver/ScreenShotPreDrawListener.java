/*
 * Loads the guide screen's preview image once, on the first pre-draw pass, when the frame's
 * measured height is known. The asset is opened twice: first to read only its bounds, then to
 * decode it shrunk by a sample size fitted to that height. The bitmap goes into the
 * screen_shot_img view inside MainActivity's guideView, and the method always returns true so
 * drawing is never cancelled.
 */
package com.android.receiver;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lock.screen.crystal.apple.R;

import java.io.IOException;
import java.io.InputStream;

// once the layout is measured, decode the default screen shot asset into the guide view
class ScreenShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	private boolean drawn;

	private final FrameLayout layout;

	final MainActivity activity;

	ScreenShotPreDrawListener(MainActivity activity, FrameLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public boolean onPreDraw() {
		if (!drawn) {
			int wantedHeight = layout.getMeasuredHeight();
			// Set before decoding, so a failed decode is logged and never retried.
			drawn = true;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream shotStream = null;
			try {
				shotStream = activity.getAssets().open("default_screen_shot.png");
				BitmapFactory.decodeStream(shotStream, null, options);
				shotStream.close();
				// Integer division: a 1920 px tall asset in a 600 px frame gives 3, and anything
				// below 2 becomes 1, meaning full size. A zero frame height throws and lands in
				// the catch.
				int sampleSize = options.outHeight / wantedHeight;
				options.inJustDecodeBounds = false;
				if (sampleSize > 1) {
					options.inSampleSize = sampleSize;
				} else {
					options.inSampleSize = 1;
				}
				// The first stream was used up by the bounds pass, so a fresh one is opened.
				shotStream = activity.getAssets().open("default_screen_shot.png");
				Bitmap screenShot = BitmapFactory.decodeStream(shotStream, null,
						options);
				((ImageView) activity.guideView
						.findViewById(R.id.screen_shot_img))
						.setImageBitmap(screenShot);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (shotStream != null) {
						shotStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
}
