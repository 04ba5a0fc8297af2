/*
 * Stand-in for Google sign-in (Play services, which no device here runs): the signed-in account,
 * with an id kept for its name and a token new for each sign-in.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import java.util.UUID;

public class GoogleSignInAccount {
	public static final String ACCOUNT_TYPE = "com.google";
	private final Account account;
	private final String idToken = UUID.randomUUID().toString();

	public GoogleSignInAccount(Account account) {
		this.account = account;
	}

	public Account getAccount() {
		return account;
	}

	public String getEmail() {
		return account.name;
	}

	public String getId() {
		return UUID.nameUUIDFromBytes(account.name.getBytes()).toString();
	}

	public String getIdToken() {
		return idToken;
	}
}
