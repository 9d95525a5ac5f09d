/*
 * Builds a full-screen loading screen on a dark background: a rotating circle with an image at its
 * centre, a row of five colored dots below it, and a "Loading..." label under the dots. Every size
 * is a fraction of the display width or height. After setup the dots change color every 500 ms:
 * each tick posts a NextDotsTask that calls cycleDots, which schedules the next tick. fadeOut sets
 * fadingOut and plays a fade animation, and the following tick then stops rescheduling.
 */
package com.android.receiver;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lock.screen.crystal.apple.R;

public class LoadingView extends RelativeLayout {

	private LinearLayout dotsLayout;

	/**
	 * Five gray shades; each dot's tag holds its current index into this array.
	 */
	private int[] dotColors = new int[] { 0xFF5C5C5C, 0xFFDBDBDB, 0xFFB2B2B2,
			0xFF959595, 0xFF797979 };

	private ImageView circleView;

	/**
	 * Once true, cycleDots neither recolors the dots nor posts another tick, which ends the loop.
	 */
	private boolean fadingOut;

	public LoadingView(Context context) {
		super(context);
		// Any failure while building the views is only logged, which can leave a partly built
		// screen.
		try {
			setupViews(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupViews(Context context) {
		setBackgroundColor(0xFF343333);
		int width = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		int height = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getHeight();
		FrameLayout loadingContainer = new FrameLayout(context);
		// The numeric ids let the dots row sit BELOW this container and the label sit BELOW the
		// dots row.
		loadingContainer.setId(1620);
		// A square a quarter of the screen width, pushed down a third of the height; on a
		// 1080x1920 display that is 270 px square, starting 640 px from the top.
		LayoutParams params = new LayoutParams(width / 4, width / 4);
		params.addRule(CENTER_HORIZONTAL);
		params.addRule(ALIGN_PARENT_TOP);
		params.topMargin = height / 3;
		loadingContainer.setLayoutParams(params);
		this.addView(loadingContainer);

		circleView = new ImageView(context);
		circleView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		circleView.setImageResource(R.drawable.loading_circle);
		FrameLayout.LayoutParams circleParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		circleView.setLayoutParams(circleParams);
		// If the rotation cannot be loaded or started, the circle simply stays still.
		try {
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.rotate_anim);
			circleView.startAnimation(animation);
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadingContainer.addView(circleView);

		// center image
		ImageView loadingImg = new ImageView(context);
		loadingImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
		loadingImg.setImageResource(R.drawable.loading_img);
		FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
				width / 20, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		loadingImg.setLayoutParams(imageParams);
		loadingContainer.addView(loadingImg);

		// initialize the five dots
		dotsLayout = new LinearLayout(context);
		dotsLayout.setId(1621);
		LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
		dotsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dotsParams.addRule(RelativeLayout.BELOW, 1620);
		dotsParams.topMargin = height / 16;
		dotsLayout.setLayoutParams(dotsParams);
		this.addView(dotsLayout);

		View view;
		// Dot i starts with color i, so the row begins as the shades in array order from left to
		// right.
		for (int i = 0; i < dotColors.length; i++) {
			view = new View(context);
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
					width / 40, width / 40);
			dotParams.setMargins(width / 200, width / 200, width / 200,
					width / 200);
			view.setLayoutParams(dotParams);
			view.setBackgroundColor(dotColors[i]);
			view.setTag(i);
			dotsLayout.addView(view);
		}

		// finally draw the text box
		TextView textView = new TextView(context);
		textView.setText("Loading...");
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 25);
		LayoutParams textParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(CENTER_HORIZONTAL);
		textParams.addRule(BELOW, 1621);
		textParams.topMargin = height / 16;
		textView.setLayoutParams(textParams);
		this.addView(textView);

		this.postDelayed(new NextDotsTask(this), 500);
	}

	final void cycleDots() {
		if (!fadingOut) {
			View child;
			for (int i = 0; i < dotsLayout.getChildCount(); i++) {
				child = dotsLayout.getChildAt(i);
				// Each dot moves to the next shade and wraps: tag 4 becomes 5, which is not below
				// 5, so it restarts at 0. Since dot i now shows what dot i+1 showed, the pattern
				// appears to slide one dot left per tick.
				int tag = (Integer) child.getTag() + 1;
				if (tag < dotColors.length) {
					child.setTag(tag);
					child.setBackgroundColor(dotColors[tag]);
				} else {
					child.setTag(0);
					child.setBackgroundColor(dotColors[0]);
				}
			}

			this.postDelayed(new NextDotsTask(this), 500);
		}
	}

	public void fadeOut() {
		fadingOut = true;
		Animation animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.alpha_anim);
		// Keeping the end state holds the view faded after the animation finishes; FadeOutListener
		// is told when it ends.
		animation.setFillAfter(true);
		animation.setAnimationListener(new FadeOutListener(this));
		try {
			startAnimation(animation);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
