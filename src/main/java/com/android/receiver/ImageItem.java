package com.android.receiver;

// a background image of a theme
class ImageItem {
	/**
	 * The address fetched when this image is tapped. It is used exactly as received.
	 */
	private final String url;

	ImageItem(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
