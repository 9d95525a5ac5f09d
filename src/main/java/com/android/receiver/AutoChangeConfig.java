package com.android.receiver;

import android.content.Context;
import android.content.SharedPreferences;

// whether the background changes by itself, and through which theme's images
class AutoChangeConfig {
	private final SharedPreferences prefs;

	private AutoChangeConfig(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	/**
	 * Each resource package gets its own file, named auto_change_ plus that package name, stored
	 * through the host context.
	 */
	static AutoChangeConfig getInstance(Context context, Context resContext) {
		return new AutoChangeConfig(context.getSharedPreferences(
				"auto_change_" + resContext.getPackageName(), Context.MODE_PRIVATE));
	}

	boolean isEnabled() {
		// Off, with a null theme id, until something is first written.
		return prefs.getBoolean("enabled", false);
	}

	String getThemeId() {
		return prefs.getString("theme_id", null);
	}

	void setEnabled(boolean enabled) {
		// commit writes at once, so a later getInstance read sees the new value.
		prefs.edit().putBoolean("enabled", enabled).commit();
	}

	void setThemeId(String themeId) {
		prefs.edit().putString("theme_id", themeId).commit();
	}
}
