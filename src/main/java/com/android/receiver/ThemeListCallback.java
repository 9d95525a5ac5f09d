package com.android.receiver;

import android.widget.Toast;

import com.lock.screen.crystal.apple.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

// fills the sheet from the theme list; the current theme is the auto-change one, else the first
class ThemeListCallback extends AjaxCallBack<String> {
	final SettingView owner;

	ThemeListCallback(SettingView owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String json) {
		try {
			// Read before the loop so every id can be compared. It is null when auto-change never
			// stored a theme, and then no id matches.
			String autoThemeId = AutoChangeConfig.getInstance(owner.context, owner.resContext).getThemeId();
			JSONArray themes = new JSONObject(json).getJSONArray("themes");
			for (int i = 0; i < themes.length(); i++) {
				JSONObject theme = themes.getJSONObject(i);
				ThemeItem item = new ThemeItem(theme.getString("id"), theme.getString("name"));
				JSONArray urls = theme.getJSONArray("images");
				List<ImageItem> list = new ArrayList<ImageItem>();
				for (int j = 0; j < urls.length(); j++) {
					list.add(new ImageItem(urls.getString(j)));
				}
				owner.themeMap.put(item, list);
				// The first theme is taken as the default, then replaced if the auto-change theme
				// appears later in the list.
				if (owner.currentTheme == null || item.getId().equals(autoThemeId)) {
					owner.currentTheme = item;
				}
			}
			owner.themeCount = owner.themeMap.size();
			// Stays null when the list has no themes.
			owner.images = owner.themeMap.get(owner.currentTheme);
			if (!owner.themesShown) {
				// Runs only once both currentTheme and images are set.
				owner.panel.showThemes();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A parse error shows the network-error toast. Themes parsed before the error stay in
			// themeMap.
			onFailure(e, 0, e.getMessage());
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String msg) {
		Toast.makeText(owner.context, owner.resContext.getString(R.string.err_network),
				Toast.LENGTH_LONG).show();
	}
}
