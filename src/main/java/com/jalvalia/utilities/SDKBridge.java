/*
 * Defines the calls that each channel-specific SDK bridge must answer, and the channel IDs that
 * JniBridge.initSDKBridge compares with the native channel ID to choose a bridge.
 */
package com.jalvalia.utilities;

public interface SDKBridge {
	/**
	 * Matched with equals, except SUPERDREAM, which is matched as a substring, so any ID
	 * containing it selects DefaultBridge.
	 */
	public final static String NO_CHANNEL_ID = "000000";
	public final static String SUPERDREAM = "superdream";
	public final static String MECORP = "mecorp";
	public final static String SHINEZONE = "shinezone";
	public final static String FUNMOBI = "funmobi";
	public final static String FUNMOBI2 = "funmobi2";
	public final static String FUNMOBI3 = "funmobi3";
	public final static String QUICK = "quick";
	public final static String QUICK2 = "quick2";
	public final static String QUICK_TEST = "quick_test";
	public final static String IAPPPAY = "quick3";
	public final static String VEGA = "vega";
	public final static String VGP = "vgp";
	public final static String SNAIL = "snail";
	public final static String REGULATORY="regulatory";
	public final static String SNAIL_OVERSEA="dny";
	public final static String SNAIL_YY="dny_yy";
	public final static String SNAIL_JT="dny_jt";
	public final static String SNAIL_FT="dny_ft";
	public final static String SNAIL_TY="dny_ty";
	

	
	/**
	 * JniBridge calls initSDK once the bridge is chosen. It forwards the other calls later,
	 * sending JSON from native code to jsonFromCpp, and passes getNativeVariable only the keys it
	 * does not handle itself.
	 */
	public void initSDK();
	public void showLogin();
	public void getToken();
	public void showPay(String info);
	public void showLogout();
	public void gameNotify(String notify);
	public void jsonFromCpp(String json);
	public String getNativeVariable(String key);
}
