package com.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.lock.screen.crystal.apple.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeButtonListenerTest {
	private static final String INFO = "{\"download_url\":\"http://127.0.0.1:18765/app/screenlock.apk\"}";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private HttpServer server;

	private final Application app = RuntimeEnvironment.getApplication();

	private final NotificationManager notifications =
			(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	private MainActivity tapDownload() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.guideView.findViewById(R.id.download_button).performClick();
		return activity;
	}

	@Test
	public void firstTapSavesInfoWritesTheConfigAndDownloadsTheApp() throws Exception {
		server = TestServer.serve(TestServer.DATA);
		File screenLock = new File(Environment.getExternalStorageDirectory(), "screenlock");
		// A plain file named screenlock stands where the folder belongs. The tap must still end
		// with the folder holding default_them.cfg and the apk.
		screenLock.createNewFile();
		tapDownload();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Waits for both the download to end and the info to be saved, since they finish on
		// separate callbacks.
		TestServer.waitFor(() -> !AppUpdater.isDownloading && ThemeGate.hasInfo(app));
		assertFalse(dialog.isShowing());
		assertEquals("{\"them_pkg_name\":\"com.lock.screen.crystal.apple\"}",
				read(new File(screenLock, "default_them.cfg")));
		File apk = new File(screenLock, "screenlock.apk");
		assertEquals(read(new File(TestServer.DATA, "app/screenlock.apk")), read(apk));
		// The installer is started from the application context, not from the activity.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		// The notification id is the value of R.string.app_name.
		Notification done = shadowOf(notifications).getNotification(R.string.app_name);
		assertEquals(app.getString(R.string.download_ok), shadowOf(done).getContentTitle());
	}

	@Test
	public void noServerOrABadAnswerShowsTheNetworkError() throws Exception {
		// No server is started, so the info request fails.
		tapDownload();
		TestServer.waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(app.getString(R.string.err_network), ShadowToast.getTextOfLatestToast());
		// The progress dialog must be dismissed on failure too.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Served where the app asks for its info: info/<package name>.json. The body is not JSON,
		// so parsing fails and nothing may be saved.
		File info = new File(temp.getRoot(), "info/" + app.getPackageName() + ".json");
		info.getParentFile().mkdirs();
		Files.write(info.toPath(), "not json".getBytes());
		server = TestServer.serve(temp.getRoot());
		tapDownload();
		TestServer.waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertFalse(ThemeGate.hasInfo(app));
	}

	@Test
	public void aSecondStartStartsNoneAndAFailedDownloadCancelsItsNotification() throws Exception {
		server = TestServer.serve(temp.getRoot());
		// With the flag already set, startDownload must return without posting a notification.
		AppUpdater.isDownloading = true;
		AppUpdater.startDownload(app, "http://127.0.0.1:18765/app/missing.apk");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(notifications).size());
		AppUpdater.isDownloading = false;
		AppUpdater.startDownload(app, "http://127.0.0.1:18765/app/missing.apk");
		TestServer.waitFor(() -> !AppUpdater.isDownloading);
		// The 404 for missing.apk must cancel the notification the download posted.
		assertNull(shadowOf(notifications).getNotification(R.string.app_name));
	}

	@Test
	public void tapWithInfoSavedOpensTheDetailScreenUnlessLaunchedAsThemePack() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Built before the info is saved, so its guide and button exist. The THEME_PACK category
		// makes it finish without handing over.
		MainActivity themePack = Robolectric.buildActivity(MainActivity.class,
				new Intent().addCategory("com.locktheworld.screenlock.THEME_PACK")).setup().get();
		ThemeGate.saveInfo(app, new ThemeInfo(INFO));
		activity.guideView.findViewById(R.id.download_button).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.locktheworld.screen.theme.detail", detail.getAction());
		assertEquals(app.getPackageName(), detail.getStringExtra("pkg_name"));
		assertTrue(detail.getBooleanExtra("from_outside", false));
		assertTrue(activity.isFinishing());
		// A successful hand-over also records "opened" in the preferences named after the package.
		assertTrue(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean("opened", false));

		themePack.guideView.findViewById(R.id.download_button).performClick();
		assertNull(shadowOf(themePack).getNextStartedActivity());
		assertTrue(themePack.isFinishing());
	}

	@Test
	public void launchWithInfoSavedHandsOverWithoutTheGuide() throws Exception {
		ThemeGate.saveInfo(app, new ThemeInfo(INFO));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With info saved before launch, the guide is never inflated.
		assertNull(activity.guideView);
		assertTrue(activity.isFinishing());
		assertEquals("com.locktheworld.screen.theme.detail", shadowOf(activity).getNextStartedActivity().getAction());

		activity = Robolectric.buildActivity(MainActivity.class,
				new Intent().addCategory("com.locktheworld.screenlock.THEME_PACK")).setup().get();
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void writeToExternalFileReplacesAFileOrFolderOfThatName() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		File target = new File(Environment.getExternalStorageDirectory(), "target");
		// A folder with content is already at the target name, and the write must replace it with
		// a file.
		new File(target, "inner").mkdirs();
		activity.writeToExternalFile("target", "first");
		assertEquals("first", read(target));
		activity.writeToExternalFile("target", "second");
		assertEquals("second", read(target));
	}
}
