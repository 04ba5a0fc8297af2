/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here):
 * drawable ids by name.
 */
package com.cyrorel.utils;

import com.cyrorel.util.Res;

public class ResUtil {
	public static int getDrawableId(String name) {
		return Res.getDrawableId(name);
	}
}
