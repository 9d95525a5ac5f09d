package com.android.receiver;

// answer of ThemeGate.requestInfo, on the main thread
interface DownloadListener {
	/**
	 * Called when the request failed or its answer could not be parsed.
	 */
	void onFailure();

	/**
	 * info holds the parsed download URL and the raw JSON.
	 */
	void onSuccess(ThemeInfo info);
}
