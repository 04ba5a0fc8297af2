/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here):
 * builds the Google client for the activity it is given and hands the client's connection, or its
 * failure, to the callback set last.
 */
package com.cyrorel.google;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleApiService {
	public interface Callback {
		void onConnected(Bundle connectionHint);

		void onConnectionFailed(ConnectionResult result);
	}

	private static Callback callback;
	private static GoogleApiClient client;

	public static void init(Context context) {
		client = new GoogleApiClient(context, new GoogleApiClient.ConnectionCallbacks() {
			@Override
			public void onConnected(Bundle connectionHint) {
				callback.onConnected(connectionHint);
			}
		}, new GoogleApiClient.OnConnectionFailedListener() {
			@Override
			public void onConnectionFailed(ConnectionResult result) {
				callback.onConnectionFailed(result);
			}
		});
	}

	public static GoogleApiClient getGoogleApiClient() {
		return client;
	}

	public static void setCallback(Callback googleCallback) {
		callback = googleCallback;
	}
}
