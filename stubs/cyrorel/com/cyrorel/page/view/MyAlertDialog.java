/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here): the
 * SDK's confirm dialog.
 */
package com.cyrorel.page.view;

import android.app.AlertDialog;
import android.content.Context;

public class MyAlertDialog extends AlertDialog.Builder {
	public MyAlertDialog(Context context) {
		super(context);
	}
}
