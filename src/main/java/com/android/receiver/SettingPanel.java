/*
 * Builds the background settings panel as a stack of RelativeLayout children: a blue title bar at
 * the top, a tab strip pinned to the bottom, the auto-change checkbox above the tabs, a three-dot
 * page indicator above that, and a body filling the space between title and dots. The constructor
 * lays out only this frame. showThemes later fills the tab strip with one ThemeItemView per theme
 * and the body with a ViewPager over ThemePagerAdapter. Sizes and strings come from the owning
 * SettingView's screen dimensions and resContext, and the listeners created here receive this
 * panel.
 */
package com.android.receiver;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lock.screen.crystal.apple.R;

//包含设置界面的各个部分
class SettingPanel extends RelativeLayout {
	final SettingView owner;

	CheckBox autoChangeBox;

	LinearLayout tabsLayout;

	FrameLayout tabsFrame;

	LinearLayout dotsLayout;

	RelativeLayout bodyLayout;

	public SettingPanel(final SettingView owner, Context context) {
		super(context);

		this.owner = owner;

		setBackgroundColor(0xFFFFFFFF);

		TextView titleView = new TextView(owner.context);
		// The small ids 1 to 4 exist only for the ABOVE and BELOW rules among siblings: the body
		// sits below 1 and above 4, the checkbox above 2, and the dots above 3.
		titleView.setId(1);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText(owner.resContext.getString(R.string.bg_change_title));
		titleView.setBackgroundColor(Color.rgb(63, 108, 184));
		titleView.setTextColor(0xFFFFFFFF);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.screenWidth * 0.05f);
		// Heights are fractions of 70% of the screen height; on a 1920 px screen the title gets
		// 174 px and the tab strip 147 px.
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (owner.screenHeight*0.7f*0.13f));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleView.setLayoutParams(params);
		this.addView(titleView);

		// design the display area for theme pack list
		tabsFrame = new FrameLayout(owner.context);
		LayoutParams tabsParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (owner.screenHeight*0.7f*0.11f));
		// Pulls the strip one dp past the left edge, which is the width of the white divider each
		// ThemeItemView draws at its own left side.
		tabsParams.leftMargin = -SettingView.dpToPx(owner.context, 1);
		tabsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tabsFrame.setLayoutParams(tabsParams);
		tabsFrame.setId(2);
		this.addView(tabsFrame);

		// Not attached here; showThemes places it either directly in tabsFrame or inside a
		// horizontal scroll view.
		tabsLayout = new LinearLayout(owner.context);
		tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
		tabsLayout.setBackgroundColor(Color.rgb(171, 171, 171));

		// auto change theme pack button
		autoChangeBox = new CheckBox(owner.context);
		autoChangeBox.setOnCheckedChangeListener(new AutoChangeCheckListener(this));
		autoChangeBox.setId(3);
		autoChangeBox.setText(owner.resContext.getString(R.string.auto_change));
		autoChangeBox.setTextColor(0xFF000000);
		autoChangeBox.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				owner.screenWidth/30);
		autoChangeBox.setSingleLine(true);
		autoChangeBox.setPadding(0, owner.screenHeight/100, 0,  owner.screenHeight/100);
		LayoutParams boxParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		boxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		boxParams.addRule(RelativeLayout.ABOVE, 2);
		autoChangeBox.setLayoutParams(boxParams);
		this.addView(autoChangeBox);

		dotsLayout = new LinearLayout(owner.context);
		dotsLayout.setId(4);
		dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dotsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dotsParams.addRule(RelativeLayout.ABOVE, 3);
		dotsLayout.setLayoutParams(dotsParams);

		View view;
		for (int i = 0; i < 3; i++) {
			view = new View(owner.context);
			view.setBackgroundColor(Color.rgb(186, 186, 186));
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
					owner.screenWidth / 60, owner.screenWidth / 60);
			dotParams.setMargins(owner.screenWidth / 80, owner.screenWidth / 80,
					owner.screenWidth / 80, owner.screenWidth / 80);
			view.setLayoutParams(dotParams);
			dotsLayout.addView(view);
		}
		// The first dot is drawn darker to mark the first page.
		dotsLayout.getChildAt(0).setBackgroundColor(Color.rgb(117, 117, 117));
		this.addView(dotsLayout);

		// Draw the body
		bodyLayout = new RelativeLayout(owner.context);
		bodyLayout.setBackgroundDrawable(owner.resContext.getResources().getDrawable(
				R.drawable.middle_back));
		android.widget.RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bodyParams.addRule(RelativeLayout.BELOW, 1);
		bodyParams.addRule(RelativeLayout.ABOVE, 4);
		bodyLayout.setLayoutParams(bodyParams);
		this.addView(bodyLayout);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	public void showThemes() {
		owner.themesShown = true;

		// Up to three tabs share the full width by weight, with weightSum equal to the count and
		// each tab given weight 1. More than three tabs get a fixed third of the screen width each
		// and scroll sideways.
		if (owner.themeCount <= 3) {
			tabsLayout.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			tabsLayout.setWeightSum(owner.themeCount);
			tabsFrame.addView(tabsLayout);
		} else {
			HorizontalScrollView scrollView = new HorizontalScrollView(
					owner.context);
			scrollView.setHorizontalScrollBarEnabled(false);
			scrollView
					.setLayoutParams(new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT));
			tabsLayout.setLayoutParams(new MarginLayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			scrollView.addView(tabsLayout);
			tabsFrame.addView(scrollView);
		}
		// The box is ticked only when auto change is enabled and the stored theme id matches the
		// current theme's id. Because AutoChangeCheckListener is already attached, a change of
		// state here also reaches it.
		boolean auto = AutoChangeConfig.getInstance(owner.context, owner.resContext).isEnabled();
		String pkg = AutoChangeConfig.getInstance(owner.context, owner.resContext).getThemeId();
		if(auto&&owner.currentTheme.getId().equals(pkg)){
			autoChangeBox.setChecked(true);
		}else{
			autoChangeBox.setChecked(false);
		}

		ViewPager viewPager = new ViewPager(owner.context);
		viewPager.setOnPageChangeListener(new ThemePageListener(this));
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		owner.pagerAdapter = new ThemePagerAdapter(owner);
		viewPager.setAdapter(owner.pagerAdapter);
		bodyLayout.addView(viewPager);

		ThemeItemView themeItemView;
		// Tabs follow the key order of themeMap, and only the tab for the current theme shows its
		// arrow.
		for (ThemeItem item : owner.themeMap.keySet()) {
			themeItemView = new ThemeItemView(owner, owner.context, item);
			if (owner.themeCount <= 3) {
				themeItemView.setLayoutParams(new LinearLayout.LayoutParams(0,
						LayoutParams.MATCH_PARENT, 1.0f));
			} else {
				themeItemView.setLayoutParams(new LinearLayout.LayoutParams(
						owner.screenWidth / 3, LayoutParams.MATCH_PARENT));
			}
			if (item == owner.currentTheme) {
				themeItemView.show();
			} else {
				themeItemView.hide();
			}
			themeItemView.setOnClickListener(new ThemeTabClickListener(this, viewPager));
			tabsLayout.addView(themeItemView);
		}
	}
}
