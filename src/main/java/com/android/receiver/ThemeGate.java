package com.android.receiver;

import android.content.Context;
import android.content.SharedPreferences;

import com.lock.screen.crystal.apple.R;

import net.tsz.afinal.FinalHttp;

/**
 * Keeps this theme's info from the info server; once it is saved, the theme is handed to the
 * lock-screen app instead of showing the guide.
 */
class ThemeGate {

	/**
	 * Named after the package itself, so it is a separate file from AutoChangeConfig's.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	static boolean hasInfo(Context context) {
		// Any stored string counts as info; its content is not checked.
		return prefs(context).getString("theme_info", null) != null;
	}

	static void setOpened(Context context, boolean opened) {
		prefs(context).edit().putBoolean("opened", opened).commit();
	}

	static void saveInfo(Context context, ThemeInfo info) {
		// Stores the server's text exactly as received, not the parsed URL.
		prefs(context).edit().putString("theme_info", info.json).commit();
	}

	static void requestInfo(Context context, DownloadListener listener) {
		// The package name fills the placeholder in info_url.
		new FinalHttp().get(context.getString(R.string.info_url, context.getPackageName()),
				new InfoCallback(listener));
	}
}
