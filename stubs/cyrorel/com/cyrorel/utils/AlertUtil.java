/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here): a
 * plain message alert.
 */
package com.cyrorel.utils;

import android.app.AlertDialog;
import android.content.Context;

public class AlertUtil {
	public static void show(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}
}
