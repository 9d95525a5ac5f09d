/*
 * Shows a guide screen for a lock-screen theme, unless ThemeGate.hasInfo reports true; then
 * onCreate marks the gate opened, may start an activity through a custom action carrying this
 * package name and a from_outside flag, and finishes. Otherwise initViews inflates the guide,
 * sizes its title, text and two buttons as fractions of the display, stacks a FrameLayout with the
 * view from AdManager.a and a LoadingView beneath the guide, and registers a time and timezone
 * receiver. Back presses and onPause both make the guide visible again and call
 * AdManager.a(false). onDestroy unregisters the receiver and calls AdManager.c.
 */
package com.android.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lock.screen.crystal.apple.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MainActivity extends Activity {
	private View contentView;
	private FrameLayout rootLayout;
	View guideView;
	LoadingView loadingView;
	private BroadcastReceiver timeChangeReceiver;
    private int screenWidth;
    private int screenHeight;

    private void initViews() {
        // Every size below is in pixels, derived from these two values; on a 1280 px tall display
        // the title is 128 px, the title text 42 px and the guide text 32 px, after integer
        // division.
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        guideView = getLayoutInflater().inflate(R.layout.activity_main, null);

        //set the title height
        View v = guideView.findViewById(R.id.title_layout);
        v.getLayoutParams().height = screenHeight / 10;

        //set the title's launcher icon view layout params
        v = guideView.findViewById(R.id.launcher_icon_view);
        // The cast requires the icon's parent to be a LinearLayout; otherwise a ClassCastException
        // escapes initViews, which has no catch.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
        lp.height = screenHeight / 10;
        lp.width = screenHeight / 10;
        //set the title's launcher icon view padding
        v.setPadding(screenHeight / 80, screenHeight / 50, screenHeight / 50, screenHeight / 50);

        //set the title's text size
        TextView tv = (TextView) guideView.findViewById(R.id.title_text_view);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 30);

        //set the guide text text size
        tv = (TextView) guideView.findViewById(R.id.guid_text_view);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 40);
        //set guide view's layout params
        lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
        lp.bottomMargin = screenHeight / 80;
        lp.topMargin = screenHeight / 50;

        ThemeButtonListener downloadListener = new ThemeButtonListener(this);
        //set the download button's attribute
        Button downloadButton = (Button) guideView.findViewById(R.id.download_button);
        downloadButton.setOnClickListener(downloadListener);
        lp = (LinearLayout.LayoutParams) downloadButton.getLayoutParams();
        // 1/13 of the height, the same as the preview button; on a 1300 px screen both are 100 px
        // tall.
        lp.height = screenHeight / 13;
        // The download and preview buttons use mirrored margins; on a 720 px wide display the
        // download button gets 72 px on the right and 14 px on the left, and the preview button
        // the reverse.
        lp.rightMargin = (int) (screenWidth * 0.1);
        lp.leftMargin = (int) (screenWidth * 0.02);
        lp.bottomMargin = screenHeight / 50;
        downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 30);
        //set the preview button's attribute
        PreviewClickListener preListener = new PreviewClickListener(this);
        Button preButton = (Button) guideView.findViewById(R.id.preview_button);
        preButton.setOnClickListener(preListener);
        lp = (LinearLayout.LayoutParams) preButton.getLayoutParams();
        lp.height = screenHeight / 13;
        lp.leftMargin = (int) (screenWidth * 0.1);
        lp.rightMargin = (int) (screenWidth * 0.02);
        lp.bottomMargin = screenHeight / 50;
        preButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 30);

        // The guide must already be inflated here, because bindContentLayout looks up
        // content_layout inside guideView.
        bindContentLayout(null);

        rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A view can have only one parent, so it is detached from any previous parent first;
        // addView would otherwise throw IllegalStateException.
        contentView = AdManager.a(this, MainActivity.this, new MainActivityCallback(this));
        if (contentView.getParent() != null)
            ((ViewGroup) contentView.getParent()).removeView(contentView);

        rootLayout.addView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Added after contentView, so within the FrameLayout it is drawn on top of it.
        loadingView = new LoadingView(this);
        rootLayout.addView(loadingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        AdManager.a();
        addContentView(rootLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeChangeReceiver = new TimeChangeReceiver(this);
        // Paired with the unregister call in onDestroy.
        MainActivity.this.registerReceiver(timeChangeReceiver, intentFilter);

        //added last so it is drawn above the root layout
        addContentView(guideView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

	private void bindContentLayout(List list) {
		try {
			// A missing content_layout, or one that is not a FrameLayout, is only printed, and
			// then no click or pre-draw listener is attached.
			final FrameLayout layout = (FrameLayout)guideView.findViewById(R.id.content_layout);
			layout.setOnClickListener(new PreviewClickListener(this));
            layout.getViewTreeObserver().addOnPreDrawListener(
                    new ScreenShotPreDrawListener(this, layout));
		} catch (Exception e) {
            e.printStackTrace();
		}
	}
	/**
	 * Works depth-first, clearing a directory's children before deleting the directory itself, and
	 * treats a null listing as empty. A path that does not exist matches neither branch and is
	 * left alone. Failed deletions are ignored.
	 */
	static void deleteRecursively(File dir) {
		if (dir.isFile()) {
			dir.delete();
		} else if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files == null || files.length == 0) {
				dir.delete();
				return;
			}
			for (File d : files) {
				deleteRecursively(d);
			}
			dir.delete();

		}
	}
	
/**
 * Replaces any file or directory at this name under the external storage root, then writes the
 * text using the platform default charset. Any failure is only printed, and the stream is closed
 * in the finally block.
 */
public void writeToExternalFile(String fileName, String text) {
		FileOutputStream out = null;
		try {

			File file = new File(Environment.getExternalStorageDirectory(),
					fileName);
			if (file.exists()) {
				deleteRecursively(file);
			}
			// If the earlier deletion failed, createNewFile returns false and the stream below
			// truncates the old file. A directory still in place makes the constructor throw,
			// which is caught.
			file.createNewFile();
			out = new FileOutputStream(file);
			out.write(text.getBytes());

		} catch (Exception e) {
            e.printStackTrace();
		} finally {
			try {
                if (out != null) {
                    out.close();
                }
			} catch (IOException e) {
                e.printStackTrace();
			}
		}
	}
@Override
public void onBackPressed() {
	 try {
         // While the guide is hidden (GONE), back restores it and stays on this screen. Only a
         // back press with the guide showing leaves through the default handling.
         if (guideView.getVisibility() == View.GONE) {
             try {
                 guideView.setVisibility(View.VISIBLE);
                 AdManager.a(false);
             } catch (Exception e) {
                 e.printStackTrace();
             }
         } else {
             super.onBackPressed();
         }
     } catch (Exception e) {
         // On failure it falls back to the default back behaviour, so the check cannot block
         // leaving.
         e.printStackTrace();
         super.onBackPressed();
     }
}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before any content is added, which is why it comes ahead of both the gate
        // check and initViews.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When ThemeGate.hasInfo(this) is true the guide is never built; the activity finishes here, so
        // no receiver is registered on this path and onDestroy's unregister is guarded by
        // try/catch.
        if (ThemeGate.hasInfo(this)) {
        	ThemeGate.setOpened(this, true);
        	// The detail screen is launched only when the intent lacks the theme-pack category.
        	// With that category present, the activity just finishes.
        	if (getIntent().getCategories() == null
        			|| !getIntent().getCategories().contains("com.locktheworld.screenlock.THEME_PACK")) {
        		// open the theme detail screen
        		try {
        			Intent startMain = new Intent("com.locktheworld.screen.theme.detail");
        			startMain.addCategory(Intent.CATEGORY_DEFAULT);
        			Bundle bundle = new Bundle();
        			bundle.putString("pkg_name", this.getPackageName());
        			bundle.putBoolean("from_outside", true);
        			startMain.putExtras(bundle);
        			// If no activity handles the action, the exception is caught and finish still
        			// runs.
        			startActivity(startMain);
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        	}
        	finish();
        	return;
        }

        initViews();

    }

@Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            MainActivity.this.unregisterReceiver(timeChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Kept in its own try, so a failed unregister does not skip this call.
            AdManager.c();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
	protected void onPause() {
		super.onPause();
		try {
            // On the gate path guideView is never inflated, so the NullPointerException lands in
            // this catch.
            guideView.setVisibility(View.VISIBLE);
            AdManager.a(false);
		} catch (Exception e) {
            e.printStackTrace();
		}
	}


}
