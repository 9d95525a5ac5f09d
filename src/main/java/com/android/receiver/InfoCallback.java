package com.android.receiver;

import net.tsz.afinal.http.AjaxCallBack;

// parses the info server's answer for ThemeGate.requestInfo
class InfoCallback extends AjaxCallBack<String> {
	final DownloadListener listener;

	InfoCallback(DownloadListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String json) {
		ThemeInfo info;
		// A parse error, such as a missing download_url, becomes onFailure. The listener call sits
		// outside the try, so exceptions it throws never cause a second, failure call.
		try {
			info = new ThemeInfo(json);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onFailure();
			return;
		}
		listener.onSuccess(info);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String msg) {
		listener.onFailure();
	}
}
