package com.android.receiver;

import org.json.JSONException;
import org.json.JSONObject;

// what the info server answers for this theme: where the lock-screen app is downloaded from
class ThemeInfo {
	final String json;

	final String downloadUrl;

	ThemeInfo(String json) throws JSONException {
		this.json = json;
		// Throws JSONException on malformed JSON or a missing download_url, which InfoCallback
		// reports as a failure.
		downloadUrl = new JSONObject(json).getString("download_url");
	}
}
