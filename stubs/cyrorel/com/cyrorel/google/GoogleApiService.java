/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here):
 * holds the Google client and hands its connection to the callback set last.
 */
package com.cyrorel.google;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleApiService {
	public interface Callback {
		void onConnected(Bundle connectionHint);

		void onConnectionFailed(ConnectionResult result);
	}

	private static Callback callback;
	private static final GoogleApiClient client = new GoogleApiClient(new GoogleApiClient.ConnectionCallbacks() {
		@Override
		public void onConnected(Bundle connectionHint) {
			callback.onConnected(connectionHint);
		}
	});

	public static GoogleApiClient getGoogleApiClient() {
		return client;
	}

	public static void setCallback(Callback googleCallback) {
		callback = googleCallback;
	}
}
