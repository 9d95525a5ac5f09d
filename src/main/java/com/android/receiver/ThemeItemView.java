/*
 * Draws one tab in the settings tab strip: the theme's name centered in white, a 1 dp white
 * divider along the left edge, and a small arrow centered at the top. The ThemeItem is stored as
 * the view's tag, and show and hide toggle only the arrow to mark the selected tab.
 */
package com.android.receiver;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lock.screen.crystal.apple.R;

// 主题分类标签,选中项在顶部居中显示箭头
class ThemeItemView extends RelativeLayout {
	final SettingView owner;

	ImageView arrow;

	public ThemeItemView(SettingView owner, Context context, ThemeItem info) {
		super(context);
		this.owner = owner;

		setTag(info);

		TextView textView = new TextView(owner.context);
		textView.setTextColor(0xFFFFFFFF);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.screenWidth*0.03f);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		textView.setLayoutParams(params);
		textView.setText(info.getName());
		this.addView(textView);

		View view = new View(owner.context);
		view.setBackgroundColor(0xFFFFFFFF);
		LayoutParams lineParams = new LayoutParams(SettingView.dpToPx(owner.context, 1),
				LayoutParams.MATCH_PARENT);
		lineParams.addRule(RelativeLayout.CENTER_VERTICAL);
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		view.setLayoutParams(lineParams);
		this.addView(view);

		arrow = new ImageView(owner.context);
		arrow.setScaleType(ImageView.ScaleType.FIT_XY);
		arrow.setImageDrawable(owner.resContext.getResources().getDrawable(
				R.drawable.arrow));
		LayoutParams arrowParams = new LayoutParams(
				(int)(owner.screenHeight*0.7f*0.03f), (int)(owner.screenHeight*0.7f*0.025f));
		arrowParams.addRule(ALIGN_PARENT_TOP);
		arrowParams.addRule(CENTER_HORIZONTAL);
		arrow.setLayoutParams(arrowParams);
		this.addView(arrow);
	}

	public void show() {
		arrow.setVisibility(View.VISIBLE);
	}

	public void hide() {
		// GONE takes the arrow out of layout, and the name stays centered because it is positioned
		// against the parent rather than the arrow.
		arrow.setVisibility(View.GONE);
	}
}
