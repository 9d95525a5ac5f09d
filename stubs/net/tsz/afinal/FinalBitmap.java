/*
 * Stand-in for afinal's FinalBitmap (no registry serves afinal): downloads an image through
 * FinalHttp into the cache folder and shows it in an ImageView.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

public class FinalBitmap {
	private final File cacheDir;

	private FinalBitmap(Context context) {
		cacheDir = context.getCacheDir();
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public void display(final View imageView, String url) {
		File file = new File(cacheDir, "bitmap_" + Integer.toHexString(url.hashCode()));
		new FinalHttp().download(url, file.getPath(), new AjaxCallBack<File>() {
			@Override
			public void onSuccess(File file) {
				((ImageView) imageView).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
			}
		});
	}
}
