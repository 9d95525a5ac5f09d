package com.android.receiver;

import android.widget.Toast;

import com.lock.screen.crystal.apple.R;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

// tells whether the new background came down
class BackgroundDownloadCallback extends AjaxCallBack<File> {
	final SettingView owner;

	BackgroundDownloadCallback(SettingView owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(File file) {
		// The text comes from the theme's resource context, but the toast is shown through the
		// host context.
		Toast.makeText(owner.context, owner.resContext.getString(R.string.download_ok),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String msg) {
		// Every failure gets the same network error text, whatever its cause.
		Toast.makeText(owner.context, owner.resContext.getString(R.string.err_network),
				Toast.LENGTH_SHORT).show();
	}
}
