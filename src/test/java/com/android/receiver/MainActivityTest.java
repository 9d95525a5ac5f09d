package com.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lock.screen.crystal.apple.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static boolean hasTimeReceiver(MainActivity activity) {
		// True while a receiver for ACTION_TIME_CHANGED is registered.
		return shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_CHANGED));
	}

	@Test
	public void startShowsTheSizedGuideOverTheEngineAndTheLoadingOverlay() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		assertEquals(View.VISIBLE, activity.guideView.getVisibility());
		// The title bar is a tenth of the screen height and the button a thirteenth, for example
		// 80 and 61 px on an 800 px screen.
		assertEquals(height / 10, activity.guideView.findViewById(R.id.title_layout).getLayoutParams().height);
		assertEquals(height / 13, activity.guideView.findViewById(R.id.download_button).getLayoutParams().height);
		FrameLayout root = (FrameLayout) activity.loadingView.getParent();
		// AdManager.view is the first child of the root, so everything else draws above it.
		assertSame(AdManager.view, root.getChildAt(0));
		assertTrue(hasTimeReceiver(activity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertNotNull(((ImageView) activity.guideView.findViewById(R.id.screen_shot_img)).getDrawable());
		// the screenshot decode leaves no asset open
		Object openAssets = ReflectionHelpers.getField(activity.getAssets(), "mNumRefs");
		new ScreenShotPreDrawListener(activity, (FrameLayout) activity.guideView.findViewById(R.id.content_layout)).onPreDraw();
		// mNumRefs must match the count read before the extra decode.
		assertEquals(openAssets, ReflectionHelpers.getField(activity.getAssets(), "mNumRefs"));
	}

	@Test
	public void previewHidesTheGuideUntilBackOrPause() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		activity.guideView.findViewById(R.id.preview_button).performClick();
		assertEquals(View.GONE, activity.guideView.getVisibility());
		assertTrue(AdManager.resumed);
		// Back with the guide hidden brings the guide back instead of finishing.
		activity.onBackPressed();
		assertEquals(View.VISIBLE, activity.guideView.getVisibility());
		assertFalse(AdManager.resumed);
		assertFalse(activity.isFinishing());

		// Tapping the content area starts the preview as well.
		activity.guideView.findViewById(R.id.content_layout).performClick();
		assertEquals(View.GONE, activity.guideView.getVisibility());
		controller.pause();
		// Pausing also brings the guide back, so the next back finishes the activity.
		assertEquals(View.VISIBLE, activity.guideView.getVisibility());
		assertFalse(AdManager.resumed);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		controller.stop().destroy();
		// Destroy unregisters the time receiver and clears the observer.
		assertFalse(hasTimeReceiver(activity));
		assertNull(AdManager.observer);
	}

	@Test
	public void loadFinishFadesTheOverlayOut() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, activity.loadingView.getVisibility());
	}

	@Test
	public void dotsMoveToTheNextColourAndTheLastWraps() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoadingView loadingView = new LoadingView(activity);
		LinearLayout dots = (LinearLayout) loadingView.getChildAt(1);
		loadingView.cycleDots();
		// The tag holds the dot's colour index: dot 0 steps to 1 and dot 4 wraps to 0.
		assertEquals(1, dots.getChildAt(0).getTag());
		assertEquals(0xFFDBDBDB, ((ColorDrawable) dots.getChildAt(0).getBackground()).getColor());
		assertEquals(0, dots.getChildAt(4).getTag());
		assertEquals(0xFF5C5C5C, ((ColorDrawable) dots.getChildAt(4).getBackground()).getColor());
	}

	@Test
	public void unlockShowsTheGuideAndPausesTheEngine() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.guideView.findViewById(R.id.preview_button).performClick();
		// A click on AdManager.view takes the unlock path and shows the guide again.
		AdManager.view.performClick();
		assertEquals(View.VISIBLE, activity.guideView.getVisibility());
		assertFalse(AdManager.resumed);
		activity.guideView.findViewById(R.id.preview_button).performClick();
		// Message() on the observer leaves the guide shown as well.
		AdManager.observer.Message();
		assertEquals(View.VISIBLE, activity.guideView.getVisibility());
	}

	@Test
	public void timeChangeRedrawsTheClockInTheChosenFormat() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "24");
		activity.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// In 24-hour format the clock reads two digits, a colon and two digits.
		assertTrue(AdManager.view.getText().toString().matches("\\d\\d:\\d\\d"));
		Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "12");
		activity.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// In 12-hour format the hour may have one digit and a marker follows, for example 9:05 PM.
		// A time zone change redraws the clock just as a time change does.
		assertTrue(AdManager.view.getText().toString().matches("\\d{1,2}:\\d\\d \\S+"));
	}

	@Test
	public void callbackKeepsFirstUseAndValues() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// isFirstUsed answers true once, then false.
		assertTrue(AdManager.observer.isFirstUsed());
		assertFalse(AdManager.observer.isFirstUsed());
		// An unknown key reads as null.
		assertNull(AdManager.observer.getValue("key"));
		AdManager.observer.setValue("key", "value");
		assertEquals("value", AdManager.observer.getValue("key"));
	}
}
