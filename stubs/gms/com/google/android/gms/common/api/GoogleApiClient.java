/*
 * Stand-in for Google sign-in (Play services, which no device here runs): connecting always
 * succeeds and calls back.
 */
package com.google.android.gms.common.api;

import android.os.Bundle;

public class GoogleApiClient {
	public static final int SIGN_IN_MODE_OPTIONAL = 2;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	private final ConnectionCallbacks callbacks;
	private boolean connected;

	public GoogleApiClient(ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public boolean isConnected() {
		return connected;
	}

	public void connect(int signInMode) {
		connected = true;
		callbacks.onConnected(null);
	}
}
