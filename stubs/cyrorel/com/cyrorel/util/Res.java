/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here):
 * resource ids by name, from the app's resources.
 */
package com.cyrorel.util;

import android.content.Context;

public class Res {
	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static String getPrefix() {
		return "cyrorel_";
	}

	public static int getLayoutId(String name) {
		return getId(name, "layout");
	}

	public static int getViewId(String name) {
		return getId(name, "id");
	}

	public static int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	public static String getString(String name) {
		return context.getString(getId(name, "string"));
	}

	private static int getId(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
