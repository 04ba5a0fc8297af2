/*
 * Stand-in for Google sign-in (Play services, which no device here runs): the sign-in intent is
 * the system's account picker, whose result carries the chosen account; an intent without one
 * holds no sign-in result; sign-out completes at once.
 */
package com.google.android.gms.auth.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class Auth {
	public static final SignInApi GoogleSignInApi = new SignInApi();

	public static class SignInApi {
		public Intent getSignInIntent(GoogleApiClient client) {
			return AccountManager.newChooseAccountIntent(null, null, new String[] {GoogleSignInAccount.ACCOUNT_TYPE},
					null, null, null, null);
		}

		public PendingStatus signOut(GoogleApiClient client) {
			return new PendingStatus();
		}

		public GoogleSignInResult getSignInResultFromIntent(Intent data) {
			String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
			return name == null ? null
					: new GoogleSignInResult(new GoogleSignInAccount(new Account(name, GoogleSignInAccount.ACCOUNT_TYPE)));
		}
	}

	public static class PendingStatus {
		public void setResultCallback(ResultCallback<Status> callback) {
			callback.onResult(new Status());
		}
	}
}
