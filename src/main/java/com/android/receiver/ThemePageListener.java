package com.android.receiver;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

// the selected page's dot is dark, the others light
class ThemePageListener extends ViewPager.SimpleOnPageChangeListener {
	final SettingPanel panel;

	ThemePageListener(SettingPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onPageSelected(int position) {
		// Assumes one dot per page, in page order. The selected dot gets the darker grey (117) and
		// the rest the lighter one (186).
		for (int i = 0; i < panel.dotsLayout.getChildCount(); i++) {
			panel.dotsLayout.getChildAt(i).setBackgroundColor(
					i == position ? Color.rgb(117, 117, 117) : Color.rgb(186, 186, 186));
		}
	}
}
