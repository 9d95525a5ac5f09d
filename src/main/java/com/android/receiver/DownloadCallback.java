/*
 * Receives the outcome of the theme info request made by ThemeButtonListener, and in both cases
 * first dismisses the loading dialog it was handed. A failure shows a network error toast. Success
 * saves the info through ThemeGate, writes a small JSON config naming this app's package into a
 * "screenlock" folder on external storage, and then starts the download from the info's URL.
 */
package com.android.receiver;

import android.app.ProgressDialog;
import android.os.Environment;
import android.widget.Toast;

import com.lock.screen.crystal.apple.R;

import java.io.File;

import org.json.JSONObject;

//主题信息请求的回调
class DownloadCallback implements DownloadListener {

	final ThemeButtonListener listener;

	private final ProgressDialog progressDialog;

	DownloadCallback(ThemeButtonListener listener, ProgressDialog progressDialog) {
		this.listener = listener;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onFailure() {
		progressDialog.dismiss();
		Toast.makeText(listener.activity.getApplicationContext(),
				R.string.err_network, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(ThemeInfo info) {
		progressDialog.dismiss();
		ThemeGate.saveInfo(listener.activity.getApplicationContext(), info);
		// Any exception while building the config, writing it or starting the download is only
		// logged, and the download is skipped if an earlier step throws.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("them_pkg_name", listener.activity.getPackageName());
			File screenLockFile = new File(Environment
					.getExternalStorageDirectory(), "screenlock");
			// A plain file named "screenlock" is removed first, since mkdirs cannot create a
			// folder where a file already sits.
			if (screenLockFile.exists() && screenLockFile.isFile()) {
				MainActivity.deleteRecursively(screenLockFile);
			}
			screenLockFile.mkdirs();
			listener.activity.writeToExternalFile("screenlock/default_them.cfg",
					jsonObject.toString());
			AppUpdater.startDownload(listener.activity.getApplicationContext(), info.downloadUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
