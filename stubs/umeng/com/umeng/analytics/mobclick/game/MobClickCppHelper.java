/*
 * Stand-in for the Umeng analytics service (not served): logs each call with what it got.
 */
package com.umeng.analytics.mobclick.game;

import android.content.Context;
import android.util.Log;

public class MobClickCppHelper {
	private static final String TAG = "Umeng";

	public static void init(Context context, String appKey, String channel) {
		Log.d(TAG, "init " + appKey + " " + channel);
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause");
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume");
	}
}
