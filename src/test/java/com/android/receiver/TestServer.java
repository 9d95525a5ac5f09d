package com.android.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.lock.screen.crystal.apple.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

// serves a folder, as python3 -m http.server does, on the port that the string resources name
class TestServer {
	/**
	 * Relative to the working directory the tests run in.
	 */
	static final File DATA = new File("stubs/server");

	static HttpServer serve(final File root) throws Exception {
		// The app's requests reach this server only because it binds the port of theme_list_url. A
		// URL without a port gives -1, which InetSocketAddress rejects.
		int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.theme_list_url)).getPort();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(root, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				// A length of -1 sends the 404 with no body.
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	// runs the main looper until the condition holds, as worker threads post their answers
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 250 rounds of 20 ms, about five seconds, before the assertion below fails.
		for (int i = 0; i < 250 && !condition.call(); i++) {
			Thread.sleep(20);
			// Callbacks posted by worker threads run only when the main looper is idled.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}
}
