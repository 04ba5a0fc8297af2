/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here): what
 * the pages share: the game's callback, the account being logged in, sandbox mode.
 */
package com.cyrorel.data;

import com.cyrorel.BillingCallback;

public class DataCache {
	private static final DataCache instance = new DataCache();

	public static DataCache getInstance() {
		return instance;
	}

	public ImportParams importParams;
	public BlackDialogAccount blackDialogAccount;
	public boolean isSandbox;

	public static class ImportParams {
		public BillingCallback billingCallback;
	}
}
