package com.android.receiver;

import android.widget.CompoundButton;

// the auto-change box: saves whether it is on, and for which theme
class AutoChangeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingPanel panel;

	AutoChangeCheckListener(SettingPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		AutoChangeConfig config = AutoChangeConfig.getInstance(panel.owner.context, panel.owner.resContext);
		config.setEnabled(isChecked);
		// The id is written only when the box is turned on. Turning it off keeps the last stored
		// id.
		if (isChecked) {
			// currentTheme must already be set, which ThemeListCallback does before the themes are
			// shown.
			config.setThemeId(panel.owner.currentTheme.getId());
		}
	}
}
