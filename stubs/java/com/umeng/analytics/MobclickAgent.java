/*
 * Stand-in for Umeng's analytics SDK, an outside service that is not rebuilt here: the screens
 * report onResume/onPause to it, and it sends nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/**
	 * Records nothing, unlike Umeng's SDK.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
