package com.android.receiver;

import android.support.v4.view.ViewPager;
import android.view.View;

// the tapped tab's theme becomes current: only its arrow shows, its images fill the pager
class ThemeTabClickListener implements View.OnClickListener {
	final SettingPanel panel;

	private final ViewPager viewPager;

	ThemeTabClickListener(SettingPanel panel, ViewPager viewPager) {
		this.panel = panel;
		this.viewPager = viewPager;
	}

	@Override
	public void onClick(View view) {
		SettingView owner = panel.owner;
		// The tab's tag must be the same ThemeItem instance that keys themeMap.
		owner.currentTheme = (ThemeItem) view.getTag();
		owner.images = owner.themeMap.get(owner.currentTheme);
		// Every child of tabsLayout must be a ThemeItemView, or the cast fails.
		for (int i = 0; i < panel.tabsLayout.getChildCount(); i++) {
			ThemeItemView tab = (ThemeItemView) panel.tabsLayout.getChildAt(i);
			if (tab == view) {
				tab.show();
			} else {
				tab.hide();
			}
		}
		owner.pagerAdapter.notifyDataSetChanged();
		// Returns to the first image, since the new list may be shorter than the page shown.
		viewPager.setCurrentItem(0);
	}
}
