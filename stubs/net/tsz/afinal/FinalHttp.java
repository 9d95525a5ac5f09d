/*
 * Stand-in for afinal's FinalHttp (no registry serves afinal): GET requests and file downloads
 * over HttpURLConnection on a worker thread, with the callbacks posted to the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;

public class FinalHttp {
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** Answers the body as a String. */
	public void get(String url, AjaxCallBack<String> callBack) {
		request(url, null, callBack);
	}

	/** Writes the body to target and answers that File. */
	public void download(String url, String target, AjaxCallBack<File> callBack) {
		request(url, new File(target), callBack);
	}

	private void request(final String url, final File target, final AjaxCallBack callBack) {
		handler.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		new Thread() {
			public void run() {
				int code = 0;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					code = connection.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + code + " for " + url);
					}
					final long count = connection.getContentLength();
					InputStream in = connection.getInputStream();
					OutputStream out = target == null ? new ByteArrayOutputStream()
							: new FileOutputStream(target);
					byte[] buffer = new byte[8192];
					long current = 0;
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
						current += n;
						if (target != null) {
							final long loaded = current;
							handler.post(new Runnable() {
								public void run() {
									callBack.onLoading(count, loaded);
								}
							});
						}
					}
					in.close();
					out.close();
					final Object result = target == null
							? ((ByteArrayOutputStream) out).toString("UTF-8") : target;
					handler.post(new Runnable() {
						public void run() {
							callBack.onSuccess(result);
						}
					});
				} catch (final Exception e) {
					final int errorNo = code;
					handler.post(new Runnable() {
						public void run() {
							callBack.onFailure(e, errorNo, e.getMessage());
						}
					});
				}
			}
		}.start();
	}
}
