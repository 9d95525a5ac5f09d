package com.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.lock.screen.crystal.apple.R;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicActivityTest {
	/**
	 * The one sample picture that every pick in these tests uses.
	 */
	private static final File IMAGE = new File(TestServer.DATA, "images/1.png");

	private static PicActivity start(String detail) {
		Intent intent = new Intent().putExtra("detail", detail).putExtra("main_pack", "com.locktheworld.screen");
		return Robolectric.buildActivity(PicActivity.class, intent).setup().get();
	}

	private static PicActivity start() {
		// 60 by 100 gives a 0.6 crop ratio, and position 2 names the saved file and comes back in
		// the result.
		return start("{\"width\":60,\"height\":100,\"position\":\"2\"}");
	}

	// lets the crop view lay out the picture, runs the crop task, then confirms
	private static Bitmap confirm(PicActivity activity) {
		// Idles so the crop task runs after layout, then idles once more for anything it posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		shadowOf(Looper.getMainLooper()).idle();
		// The progress dialog closes only once the crop task has run.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		RectF crop = activity.cropView.getActualCropRect();
		// 60 / 100 = 0.6, with 0.02 of room for pixel rounding.
		assertEquals(0.6f, crop.width() / crop.height(), 0.02f);
		activity.findViewById(R.id.button1).performClick();
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("2", shadow.getResultIntent().getStringExtra("position"));
		return BitmapFactory.decodeFile(shadow.getResultIntent().getStringExtra("path"));
	}

	@Test
	public void badOrMissingDetailCloses() {
		// A detail without a height and a missing detail both end the activity.
		assertTrue(start("{\"width\":60}").isFinishing());
		assertTrue(start(null).isFinishing());
	}

	@Test
	public void galleryPickIsCroppedToTheWantedSize() throws Exception {
		PicActivity activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.take_pic_title), shadowOf(dialog).getTitle());
		// An outside touch must not close the picker; only a cancel ends the activity.
		assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
		shadowOf(dialog).clickOnItem(0);
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(998, chooser.requestCode);
		// The chooser carries the gallery intent as EXTRA_INTENT.
		assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

		Uri picked = Uri.parse("content://media/external/images/1");
		FileInputStream pickedStream = new FileInputStream(IMAGE);
		shadowOf(activity.getContentResolver()).registerInputStream(picked, pickedStream);
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
		// The picked stream must be closed once the picture has been read.
		assertFalse(pickedStream.getChannel().isOpen());
		Bitmap saved = confirm(activity);
		assertEquals(60, saved.getWidth());
		assertEquals(100, saved.getHeight());
		assertTrue(activity.isFinishing());
	}

	// Android turns the capture intent's file Uri into a media Uri, through a provider that a
	// device has; this one keeps the file Uri
	public static class MediaScanner extends ContentProvider {
		/**
		 * Returns the given path as a file Uri under EXTRA_STREAM. The other methods do nothing.
		 */
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void cameraFindsThePhotoAfterARecreateElseUsesTheThumbnail() throws Exception {
		// Registered under the media authority, so the capture output stays a file Uri.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PicActivity first = start();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult capture = shadowOf(first).getNextStartedActivityForResult();
		assertEquals(888, capture.requestCode);
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes the photo to the requested output file, as the camera would.
		Files.copy(IMAGE.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);

		// A fresh activity never ran the picker, so it can find the photo only through the stored
		// path.
		PicActivity recreated = start();
		shadowOf(recreated).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
		assertEquals(BitmapFactory.decodeFile(IMAGE.getPath()).getPixel(0, 0), confirm(recreated).getPixel(30, 50));
		// Once the photo is used, the stored path is cleared to an empty string.
		assertEquals("", recreated.getSharedPreferences("PicActivity", Context.MODE_PRIVATE).getString("photoPath", null));

		PicActivity thumbnail = start();
		Bitmap red = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		// With no stored path left, the bitmap in the data extra is used instead.
		shadowOf(thumbnail).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", red));
		assertEquals(Color.RED, confirm(thumbnail).getPixel(30, 50));
	}

	@Test
	public void cancelButtonDialogOrResultCloses() {
		PicActivity activity = start();
		activity.findViewById(R.id.button2).performClick();
		assertTrue(activity.isFinishing());

		activity = start();
		// Cancelling the picker dialog ends the activity, just like the cancel button.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		// The cancel listener runs through the looper, so the test idles before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		activity = start();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
	}
}
