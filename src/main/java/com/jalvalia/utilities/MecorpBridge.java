/*
 * Implements SDKBridge by passing each call unchanged to the Context given at construction, cast
 * to NativeBridge, and returns its result for getNativeVariable. A Context that does not implement
 * NativeBridge makes every call throw ClassCastException.
 */
package com.jalvalia.utilities;

import android.content.Context;

public class MecorpBridge implements SDKBridge {
	/**
	 * Static, so each new instance replaces the context used by all existing instances of this
	 * class.
	 */
	private static Context mContext;

	public MecorpBridge(Context context) {
		mContext = context;
	}

	@Override
	public void initSDK() {
		((NativeBridge) mContext).initSDK();
	}

	@Override
	public void showLogin() {
		((NativeBridge) mContext).showLogin();
	}

	
	@Override
	public void getToken() {
		((NativeBridge) mContext).getToken();
	}

	@Override
	public void showPay(String info) {
		((NativeBridge) mContext).showPay(info);
	}

	@Override
	public void showLogout() {
		((NativeBridge) mContext).showLogout();
	}

	@Override
	public void gameNotify(String notify) {
		((NativeBridge) mContext).gameNotify(notify);
	}

	@Override
	public void jsonFromCpp(String json) {
		((NativeBridge) mContext).jsonFromCpp(json);
	}

	@Override
	public String getNativeVariable(String key) {
		return ((NativeBridge) mContext).getNativeVariable(key);
	}

}
