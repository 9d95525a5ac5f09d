package com.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// the time or time zone changed: the engine redraws its clock
class TimeChangeReceiver extends BroadcastReceiver {
	final MainActivity activity;

	TimeChangeReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action is not checked, so time changes and time zone changes are handled alike.
		AdManager.b();
	}
}
