/*
 * Stand-in for xUtils 2's BitmapUtils (no registry here serves xUtils), written from the app's
 * callers: display(ImageView, uri) loads "assets/<name>" from the app's assets, or else a file
 * path, into the view.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
	private static final String ASSETS = "assets/";
	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	/**
	 * Decodes at once with no cache, unlike xUtils, which loads in the background.
	 */
	public void display(ImageView view, String uri) {
		if (!uri.startsWith(ASSETS)) {
			view.setImageBitmap(BitmapFactory.decodeFile(uri));
			return;
		}
		try (InputStream in = context.getAssets().open(uri.substring(ASSETS.length()))) {
			view.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
