package com.android.receiver;

import android.os.Environment;
import android.view.View;

import java.io.File;

import net.tsz.afinal.FinalHttp;

// the tapped image becomes the background: it replaces the last one in the screenlock folder
class ThemeImageClickListener implements View.OnClickListener {
	final ThemePagerAdapter adapter;

	ThemeImageClickListener(ThemePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// Every pick downloads to the same background.png, so the newest replaces the last. The
		// view's tag must hold the ImageItem.
		File dir = new File(Environment.getExternalStorageDirectory(), "screenlock");
		dir.mkdirs();
		new FinalHttp().download(((ImageItem) view.getTag()).getUrl(),
				new File(dir, "background.png").getPath(),
				new BackgroundDownloadCallback(adapter.settings));
	}
}
