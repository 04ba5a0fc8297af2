/*
 * Stand-in for the TalkingData analytics service (not served): logs each call on the account with
 * what it got.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.d(TalkingDataGA.TAG, "setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setGameServer(String gameServer) {
		Log.d(TalkingDataGA.TAG, accountId + " setGameServer " + gameServer);
	}

	public void setAccountName(String accountName) {
		Log.d(TalkingDataGA.TAG, accountId + " setAccountName " + accountName);
	}

	public void setLevel(int level) {
		Log.d(TalkingDataGA.TAG, accountId + " setLevel " + level);
	}
}
