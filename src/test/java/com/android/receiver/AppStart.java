package com.android.receiver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lock.screen.crystal.apple.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start (README; left out of the plain test run): with stubs/server served, opens
 * the main screen and taps download, opens the picture picker and shows the background sheet as
 * the lock-screen app would. Each screen is saved as target/NAME.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private static void save(View root, String name) throws Exception {
		// The view must already be laid out, because createBitmap rejects a width or height of
		// zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + name + " (target/" + name + ".png)");
		printTexts(root);
	}

	private static void printTexts(View view) {
		// Hidden and gone views are skipped along with their children, so only on-screen text is
		// printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println("   " + ((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			printTexts(((ViewGroup) view).getChildAt(i));
		}
	}

	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets posted tasks such as the loading fade run before the screenshot is taken.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		save(main.getWindow().getDecorView(), "main");

		main.guideView.findViewById(R.id.download_button).performClick();
		// The answer arrives outside the main looper, so the test polls. It stops on any toast, or
		// once the info is saved and the app download has ended.
		TestServer.waitFor(() -> ShadowToast.shownToastCount() > 0
				|| ThemeGate.hasInfo(main) && !AppUpdater.isDownloading);
		System.out.println("== download tapped");
		System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		// Prints the file's content if it exists, otherwise none.
		File config = new File(Environment.getExternalStorageDirectory(), "screenlock/default_them.cfg");
		System.out.println("   " + config + ": "
				+ (config.exists() ? new String(Files.readAllBytes(config.toPath()), "UTF-8") : "none"));
		Notification notification = shadowOf((NotificationManager) main.getSystemService(
				Context.NOTIFICATION_SERVICE)).getNotification(R.string.app_name);
		System.out.println("   notification: " + (notification == null ? "none" : shadowOf(notification).getContentTitle()));
		Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
		System.out.println("   started: " + started);

		// A 480 by 800 picture for slot 1, in the detail shape PicActivity reads.
		Intent intent = new Intent().putExtra("detail", "{\"width\":480,\"height\":800,\"position\":\"1\"}")
				.putExtra("main_pack", "com.locktheworld.screen");
		PicActivity pic = Robolectric.buildActivity(PicActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		save(pic.getWindow().getDecorView(), "pic");
		// The picker dialog opens together with the activity and gets its own screenshot.
		save(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "pic_dialog");

		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// One activity serves as both host and resource context, so theme_list_url comes from this
		// app's resources.
		SettingView sheet = new SettingView(host, host);
		host.setContentView(sheet);
		// Thumbnails load off the main thread: the test idles, waits, then idles again so their
		// results reach the views before drawing.
		TestServer.waitFor(() -> sheet.themesShown);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		save(host.getWindow().getDecorView(), "sheet");
	}
}
