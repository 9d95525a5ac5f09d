/*
 * Pages the owner's image list six at a time, each page a two-row grid of three cells. Pages are
 * built fresh in instantiateItem and removed in destroyItem. getItemPosition always answers
 * POSITION_NONE, so every notifyDataSetChanged rebuilds the visible pages. Filled cells show a
 * gray background with a default icon under the image, whose loading is handed to
 * settings.imageLoader with the item's URL. The item itself becomes the image's tag for
 * ThemeImageClickListener.
 */
package com.android.receiver;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lock.screen.crystal.apple.R;

class ThemePagerAdapter extends PagerAdapter {

	final SettingView settings;

	ThemePagerAdapter(SettingView view) {
		super();
		this.settings = view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page layout returned by instantiateItem is its own key object.
		return view == object;
	}

	@Override
	public int getCount() {
		// Ceiling of size / 6: 12 images give 2 pages, 13 give 3, and none gives 0.
		return settings.images.size() % 6 == 0 ? settings.images.size() / 6
				: (settings.images.size() / 6 + 1);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		LinearLayout layout = new LinearLayout(settings.context);
		layout.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setWeightSum(2);
		LinearLayout topRow = new LinearLayout(settings.context);
		topRow.setWeightSum(3);
		topRow.setOrientation(LinearLayout.HORIZONTAL);
		topRow.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1.0f));
		layout.addView(topRow);

		LinearLayout bottomRow = new LinearLayout(settings.context);
		bottomRow.setWeightSum(3);
		bottomRow.setOrientation(LinearLayout.HORIZONTAL);
		bottomRow.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1.0f));
		layout.addView(bottomRow);

		// cause we display six theme items in one page,
		// so we calculate the subscript at first
		FrameLayout frameLayout;
		ImageView imageView;
		// the first three cells go to the top row, the rest to the bottom row
		for (int i = position * 6; i < (position * 6 + 6); i++) {
			frameLayout = new FrameLayout(settings.context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1.0f);
			// Each cell gets a margin of a fortieth of the screen width on the left, top and
			// right, and none at the bottom.
			params.setMargins(settings.screenWidth / 40, settings.screenWidth / 40,
					settings.screenWidth / 40, 0);
			frameLayout.setLayoutParams(params);
			imageView = new ImageView(settings.context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			if (topRow.getChildCount() < 3) {
				topRow.addView(frameLayout);
			} else {
				bottomRow.addView(frameLayout);
			}

			ImageView iconView;
			// Cells past the end of the list stay empty but still take their share of the row,
			// which keeps the grid aligned on the last page.
			if (i < settings.images.size()) {
				frameLayout.setBackgroundColor(Color.rgb(195, 195, 195));
				imageView.setTag(settings.images.get(i));
				imageView.setOnClickListener(new ThemeImageClickListener(this));
				iconView = new ImageView(settings.context);
				iconView.setLayoutParams(new FrameLayout.LayoutParams(
						settings.screenWidth / 9, settings.screenWidth / 9, Gravity.CENTER));
				iconView.setScaleType(ImageView.ScaleType.FIT_XY);
				iconView.setImageDrawable(settings.resContext.getResources().getDrawable(
						R.drawable.default_icon_small));
				// The icon is added first, so the image is drawn over it.
				frameLayout.addView(iconView);
				frameLayout.addView(imageView);
				settings.imageLoader.display(imageView,
						settings.images.get(i).getUrl());
			}
		}
		container.addView(layout);
		return layout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		try {
			container.removeView((View) object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
