package com.android.receiver;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

// the picker dialog: the first item picks from the gallery, the second takes a photo
class PicChoiceListener implements DialogInterface.OnClickListener {
	final PicActivity activity;

	PicChoiceListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any item other than 0 counts as the camera choice.
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			// 998 marks a gallery result and 888 a camera result.
			activity.startActivityForResult(Intent.createChooser(intent, null), 998);
		} else {
			File dir = new File(Environment.getExternalStorageDirectory(), "screenlock");
			dir.mkdirs();
			// The name is fixed, so each new photo overwrites the previous one.
			activity.photoPath = new File(dir, "photo.jpg").getPath();
			// kept in preferences too, as the activity may be recreated while the camera is open
			activity.getSharedPreferences("PicActivity", Context.MODE_PRIVATE).edit()
					.putString("photoPath", activity.photoPath).commit();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to this file. A result may instead carry only a
			// thumbnail, which is also handled.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.photoPath)));
			activity.startActivityForResult(intent, 888);
		}
	}
}
