package com.android.receiver;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lock.screen.crystal.apple.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

/**
 * The "change background" sheet that the lock-screen app shows: created with the host's Context
 * and this theme's resource Context, it loads the theme list from the server into a SettingPanel
 * 70% of the screen high at its bottom.
 */
public class SettingView extends FrameLayout {
	final Context context;

	final Context resContext;

	/**
	 * Read once at construction and never updated afterwards.
	 */
	int screenWidth;

	int screenHeight;

	/**
	 * Checked before showThemes, so a repeated list answer does not build the tabs again.
	 */
	boolean themesShown;

	int themeCount;

	/**
	 * Null until the list arrives. After that it is the auto-change theme if the list has it,
	 * otherwise the first theme.
	 */
	ThemeItem currentTheme;

	/** ThemeItem -> its images, in the server's order. */
	final Map<ThemeItem, List<ImageItem>> themeMap = new LinkedHashMap<ThemeItem, List<ImageItem>>();

	/**
	 * The current theme's list as held in themeMap. It is reassigned whenever the current theme
	 * changes.
	 */
	List<ImageItem> images;

	ThemePagerAdapter pagerAdapter;

	final FinalBitmap imageLoader;

	final SettingPanel panel;

	public SettingView(Context context, Context resContext) {
		super(context);
		this.context = context;
		this.resContext = resContext;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		imageLoader = FinalBitmap.create(context);
		panel = new SettingPanel(this, context);
		// The panel is 0.7 of the screen height and pinned to the bottom, for example 1120 px on a
		// 1600 px screen.
		addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.7f),
				Gravity.BOTTOM));
		// The request starts here, so the sheet fills in only when the answer arrives. The URL
		// comes from the theme's own resources.
		new FinalHttp().get(resContext.getString(R.string.theme_list_url), new ThemeListCallback(this));
	}

	static int dpToPx(Context context, int dp) {
		// The + 0.5f rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
