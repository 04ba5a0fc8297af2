package com.jalvalia.utilities.UMCocos2dxAnalyticsNative;

public final class R {

	public static final class style {
		public static final int AppBaseTheme = 0x7f07000b;
		public static final int AppTheme = 0x7f0700a5;
	}

	public static final class string {
		public static final int app_name = 0x7f05024c;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f020084;
	}
}
