/*
 * Stand-in for the lock-screen engine's entry point, which is not rebuilt here. It draws a plain
 * full-screen view (a solid colour and a clock in the observer's 12/24-hour format), reports
 * loading, resuming and unlocking to the observer, and takes a tap as the unlock gesture.
 */
package com.android.receiver;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.locktheworld.screen.JoySysCallObserver;

public class AdManager {
	static JoySysCallObserver observer;

	static TextView view;

	static boolean resumed;

	public static View a(Context context, Activity activity, final JoySysCallObserver obs) {
		observer = obs;
		view = new TextView(context);
		view.setBackgroundColor(Color.rgb(21, 101, 192));
		view.setTextColor(Color.WHITE);
		view.setTextSize(48);
		view.setGravity(Gravity.CENTER);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				obs.Unlock(null);
			}
		});
		b();
		obs.onLoadStart();
		return view;
	}

	public static void a() {
		observer.onLoadFinish();
	}

	public static void a(boolean resume) {
		resumed = resume;
		if (resume) {
			observer.onResumeStart();
		}
	}

	public static void b() {
		view.setText(DateFormat.format(observer.isTimeFormat12() ? "h:mm a" : "HH:mm",
				System.currentTimeMillis()));
	}

	public static void c() {
		observer = null;
		view = null;
	}
}
