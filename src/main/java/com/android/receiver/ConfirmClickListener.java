package com.android.receiver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

// writes the crop, scaled to the wanted size, as a PNG and hands its path back
class ConfirmClickListener implements View.OnClickListener {
	final PicActivity activity;

	ConfirmClickListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		try {
			// The crop is scaled to the size asked for in the detail extra, for example 60 by 100,
			// whatever its own pixel size.
			Bitmap cropped = Bitmap.createScaledBitmap(activity.cropView.getCroppedImage(),
					activity.imageWidth, activity.imageHeight, true);
			File dir = new File(Environment.getExternalStorageDirectory(), "screenlock");
			dir.mkdirs();
			// The position names the file, so a slot overwrites its earlier picture. With no
			// position, a timestamp gives a new name each time.
			String name = activity.position != null ? activity.position
					: String.valueOf(System.currentTimeMillis());
			File file = new File(dir, name + ".png");
			FileOutputStream out = new FileOutputStream(file);
			cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			Intent result = new Intent();
			result.putExtra("path", file.getPath());
			result.putExtra("position", activity.position);
			// A result is set only when every step above succeeded. On any exception the activity
			// still finishes, without a result.
			activity.setResult(Activity.RESULT_OK, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.finish();
	}
}
