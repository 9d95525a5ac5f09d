package com.android.receiver;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import net.tsz.afinal.FinalHttp;

// downloads the lock-screen app into the external screenlock folder, one download at a time
class AppUpdater {
	/**
	 * Set when a download starts and cleared by SetAppUpdateCurrentVersionCode. While it is true,
	 * further startDownload calls return at once.
	 */
	static boolean isDownloading;

	static String currentVersionCode;

	static String currentApkPath;

	static void SetAppUpdateCurrentVersionCode(String versionCode, String apkPath) {
		currentVersionCode = versionCode;
		currentApkPath = apkPath;
		isDownloading = false;
	}

	static void startDownload(Context context, String url) {
		if (isDownloading) {
			return;
		}
		// This is set before the request starts, so a second tap during the download stops at the
		// check above.
		isDownloading = true;
		File dir = new File(Environment.getExternalStorageDirectory(), "screenlock");
		dir.mkdirs();
		// The file is named after the URL's last path segment, so .../app.apk is saved as
		// screenlock/app.apk.
		new FinalHttp().download(url, new File(dir, Uri.parse(url).getLastPathSegment()).getPath(),
				new ApkDownloadCallback(context));
	}
}
