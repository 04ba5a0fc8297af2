package com.jalvalia.utilities;

/**
 * What the activity offers the channel bridges. Each SDKBridge casts its context to this and hands
 * every call on to it.
 */
public interface NativeBridge {
	public void initSDK();
	public void showLogin();
	public void getToken();
	public void showPay(String data);
	public void showLogout();
	public void gameNotify(String data);
	public void jsonFromCpp(String data);
	public String getNativeVariable(String varName);
	public void setGameInfo(String data);
}
