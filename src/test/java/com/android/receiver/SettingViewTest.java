package com.android.receiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lock.screen.crystal.apple.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric supplies the Android classes on the JVM, and JUnit makes a new instance per test, so
 * each test gets its own host Activity.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingViewTest {
	private HttpServer server;

	private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

	@After
	public void stopServer() {
		// The server binds the fixed port named in theme_list_url, so stop(0) frees it at once for
		// the next test to bind again.
		if (server != null) {
			server.stop(0);
		}
	}

	// the lock-screen app's way: its own Context, and this theme's for resources
	private SettingView show() throws Exception {
		SettingView view = new SettingView(host, host);
		host.setContentView(view);
		// SettingView fetches the theme list on a worker thread, so nothing is shown until its
		// answer has been posted to the main looper.
		TestServer.waitFor(() -> view.themesShown);
		return view;
	}

	private static ViewPager pager(SettingView view) {
		// Relies on the pager being the first child of bodyLayout.
		return (ViewPager) view.panel.bodyLayout.getChildAt(0);
	}

	private static int dotColor(SettingView view, int index) {
		return ((ColorDrawable) view.panel.dotsLayout.getChildAt(index).getBackground()).getColor();
	}

	// the image over the placeholder icon, in the top row of the first page
	private static ImageView image(SettingView view, int index) {
		// Child 0 of a page is its top row. Each cell keeps the placeholder icon at 0 and the
		// loaded image above it at 1.
		ViewGroup topRow = (ViewGroup) ((ViewGroup) pager(view).getChildAt(0)).getChildAt(0);
		return (ImageView) ((ViewGroup) topRow.getChildAt(index)).getChildAt(1);
	}

	@Test
	public void themeListFillsTabsAndPagesAndTheImagesLoad() throws Exception {
		server = TestServer.serve(TestServer.DATA);
		SettingView view = show();
		assertEquals(2, view.panel.tabsLayout.getChildCount());
		assertEquals("crystal", view.currentTheme.getId());
		assertEquals(3, view.pagerAdapter.getCount());
		assertEquals(View.VISIBLE, ((ThemeItemView) view.panel.tabsLayout.getChildAt(0)).arrow.getVisibility());
		assertEquals(View.GONE, ((ThemeItemView) view.panel.tabsLayout.getChildAt(1)).arrow.getVisibility());
		TestServer.waitFor(() -> image(view, 0).getDrawable() != null);
	}

	@Test
	public void pagesHoldSixImagesEach() throws Exception {
		SettingView view = new SettingView(host, host);
		ThemePagerAdapter adapter = new ThemePagerAdapter(view);
		// Six images per page, rounded up: 13 gives 3 pages, and 12 gives exactly 2 with no empty
		// page after. The URLs stay empty because only the count is read.
		view.images = new ArrayList<ImageItem>(Collections.nCopies(13, new ImageItem("")));
		assertEquals(3, adapter.getCount());
		view.images = new ArrayList<ImageItem>(Collections.nCopies(12, new ImageItem("")));
		assertEquals(2, adapter.getCount());
	}

	@Test
	public void aTabTapShowsItsThemeFromPageZero() throws Exception {
		server = TestServer.serve(TestServer.DATA);
		SettingView view = show();
		pager(view).setCurrentItem(2);
		// The dot of the current page is the darker grey (117), and the others are the lighter
		// grey (186).
		assertEquals(Color.rgb(117, 117, 117), dotColor(view, 2));
		assertEquals(Color.rgb(186, 186, 186), dotColor(view, 0));
		view.panel.tabsLayout.getChildAt(0).performClick();
		assertEquals(0, pager(view).getCurrentItem());
		assertEquals(Color.rgb(117, 117, 117), dotColor(view, 0));
		view.panel.tabsLayout.getChildAt(1).performClick();
		assertEquals("city", view.currentTheme.getId());
		assertEquals(3, view.images.size());
		assertEquals(1, view.pagerAdapter.getCount());
		// Lets the pager lay out the new theme's page before the image tag is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(view.images.get(0), image(view, 0).getTag());
		assertEquals(View.GONE, ((ThemeItemView) view.panel.tabsLayout.getChildAt(0)).arrow.getVisibility());
		assertEquals(View.VISIBLE, ((ThemeItemView) view.panel.tabsLayout.getChildAt(1)).arrow.getVisibility());
		// Choosing a tab alone must leave auto-change off.
		assertFalse(AutoChangeConfig.getInstance(host, host).isEnabled());
	}

	@Test
	public void autoChangeTickIsSavedAndReadBack() throws Exception {
		server = TestServer.serve(TestServer.DATA);
		SettingView view = show();
		view.panel.tabsLayout.getChildAt(1).performClick();
		view.panel.autoChangeBox.performClick();
		assertTrue(AutoChangeConfig.getInstance(host, host).isEnabled());
		assertEquals("city", AutoChangeConfig.getInstance(host, host).getThemeId());

		// A second view must read the saved choice back, both the theme and the tick.
		SettingView again = show();
		assertEquals("city", again.currentTheme.getId());
		assertTrue(again.panel.autoChangeBox.isChecked());
		again.panel.autoChangeBox.performClick();
		assertFalse(AutoChangeConfig.getInstance(host, host).isEnabled());
	}

	@Test
	public void anImageTapReplacesTheBackground() throws Exception {
		server = TestServer.serve(TestServer.DATA);
		SettingView view = show();
		File background = new File(Environment.getExternalStorageDirectory(), "screenlock/background.png");
		// Both taps write to the same background file. The second pass compares it with 2.png, so
		// the first image must have been replaced.
		for (int i = 0; i < 2; i++) {
			image(view, i).performClick();
			// The toast count is cumulative within the test, so the second tap waits for the
			// second toast.
			int toasts = i + 1;
			TestServer.waitFor(() -> ShadowToast.shownToastCount() == toasts);
			assertEquals(host.getString(R.string.download_ok), ShadowToast.getTextOfLatestToast());
			assertArrayEquals(Files.readAllBytes(new File(TestServer.DATA, "images/" + (i + 1) + ".png").toPath()),
					Files.readAllBytes(background.toPath()));
		}
	}

	@Test
	public void noServerShowsTheNetworkError() throws Exception {
		// No server runs here, so the list request fails. The error toast must appear, and the
		// themes are never marked as shown.
		SettingView view = new SettingView(host, host);
		TestServer.waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(host.getString(R.string.err_network), ShadowToast.getTextOfLatestToast());
		assertFalse(view.themesShown);
	}
}
