package com.android.receiver;

// a theme of the server's list: one tab of the sheet
class ThemeItem {
	/**
	 * equals is not overridden, so a ThemeItem used as a themeMap key is found only through the
	 * same instance.
	 */
	private final String id;

	private final String name;

	ThemeItem(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
