/*
 * Lets the user choose an image through a single-choice dialog, shows it in a CropImageView and,
 * one second later, hands cropping to PickedImageCropTask together with an aspect ratio. onCreate
 * reads width, height and an optional position from the "detail" JSON extra, wires the confirm and
 * cancel buttons and shows the chooser. The chosen picture comes back in onActivityResult under
 * request code 998 or 888. A cancelled result, or any exception caught in either method, finishes
 * the activity.
 */
package com.android.receiver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;

import com.edmodo.cropper.CropImageView;
import com.lock.screen.crystal.apple.R;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * @func:选择图片,并处理
 */
public class PicActivity extends Activity {
	CropImageView cropView;

	private Button confirmButton;

	private Button cancelButton;

	private AlertDialog pickerDialog;

	/**
	 * Target size from the detail JSON. The crop ratio is imageWidth * 100 / imageHeight in
	 * integer math, so 720 by 1280 gives 56.
	 */
	int imageWidth;

	int imageHeight;

	private Bitmap bitmap;

	/**
	 * Photo file path for the 888 result. When it is empty it is reloaded from the "PicActivity"
	 * preferences, and the stored copy is blanked so it is read only once.
	 */
	String photoPath;

	String position;

	/**
	 * True only when the external storage state is exactly MEDIA_MOUNTED.
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			try {
				// The chooser is dismissed as soon as any result arrives, whatever its code.
				if (pickerDialog != null) {
					pickerDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (resultCode == RESULT_OK) {
				if (requestCode == 998) {
					// pick the picture
					Uri tempUri = data.getData();

					ContentResolver contentResolver = this.getContentResolver();
					try {
						// The previous bitmap is recycled before a new one is decoded, so two full
						// images are not held at once.
						if (bitmap != null) {
							bitmap.recycle();
							System.gc();
						}
						InputStream pickedStream = contentResolver
								.openInputStream(tempUri);
						bitmap = BitmapFactory.decodeStream(pickedStream);
						pickedStream.close();
						cropView.setImageBitmap(bitmap);
						final ProgressDialog progressDialog = new ProgressDialog(
								PicActivity.this);
						progressDialog.show();
						// A zero imageHeight makes this division throw, and the outer catch turns
						// that into finish().
						final int ratio = imageWidth * 100 / imageHeight;
						// PickedImageCropTask runs one second later on this thread's Handler and
						// receives the progress dialog along with the ratio.
						new Handler().postDelayed(new PickedImageCropTask(
								this, progressDialog, ratio), 1000);
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
						finish();
					}
				} else if (requestCode == 888) {
					if (bitmap != null) {
						bitmap.recycle();
						System.gc();
					}
					if (TextUtils.isEmpty(photoPath)) {
						photoPath = getSharedPreferences("PicActivity",
								Context.MODE_PRIVATE).getString("photoPath",
								"");
						getSharedPreferences("PicActivity",
								Context.MODE_PRIVATE).edit()
								.putString("photoPath", "").commit();
					}
					// With no mounted storage or no known path, the image falls back to the "data"
					// bitmap in the result's extras.
					if (isSdCardMounted()
							&& !TextUtils.isEmpty(photoPath)) {
						bitmap = BitmapFactory.decodeFile(photoPath);
						cropView.setImageBitmap(bitmap);
						final ProgressDialog progressDialog = new ProgressDialog(
								PicActivity.this);
						progressDialog.show();
						final int ratio = imageWidth * 100 / imageHeight;

						new Handler().postDelayed(new PickedImageCropTask(
								this, progressDialog, ratio), 1000);
						photoPath = null;
					} else {
						bitmap = (Bitmap) data.getExtras().get("data");
						cropView.setImageBitmap(bitmap);
						final ProgressDialog progressDialog = new ProgressDialog(
								PicActivity.this);
						progressDialog.show();
						final int ratio = imageWidth * 100 / imageHeight;
						new Handler().postDelayed(new PickedImageCropTask(
								this, progressDialog, ratio), 1000);
					}
				}
			} else {
				// RESULT_CANCELED
				this.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_pic);
			cropView = (CropImageView) findViewById(R.id.CropImageView);
			confirmButton = (Button) findViewById(R.id.button1);
			String detail = getIntent().getStringExtra("detail");
			getIntent().getStringExtra("main_pack");
			JSONObject object = new JSONObject(detail);
			imageWidth = object.getInt("width");
			imageHeight = object.getInt("height");
			// position is optional; if it is missing the field stays null and setup continues.
			try {
				position = object.getString("position");
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			confirmButton.setOnClickListener(new ConfirmClickListener(this));
			cancelButton = (Button) findViewById(R.id.button2);
			cancelButton.setOnClickListener(new CancelClickListener(this));
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setSingleChoiceItems(R.array.take_pic_arr, 0,
					new PicChoiceListener(this));
			builder.setTitle(R.string.take_pic_title);
			pickerDialog = builder.create();
			pickerDialog.setCanceledOnTouchOutside(false);
			// Cancelling the chooser with the back key goes through the same listener as the
			// cancel button, while tapping outside does nothing.
			pickerDialog.setOnCancelListener(new CancelClickListener(this));
			pickerDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view drops its reference before the bitmap is recycled, so it never draws a recycled
		// bitmap.
		cropView.setImageBitmap(null);
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
