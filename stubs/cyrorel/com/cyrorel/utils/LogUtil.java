/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here): the
 * SDK's log, through android.util.Log.
 */
package com.cyrorel.utils;

import android.util.Log;

public class LogUtil {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
