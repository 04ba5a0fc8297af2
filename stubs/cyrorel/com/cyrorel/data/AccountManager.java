/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here): the
 * stored accounts and the current one, kept in memory.
 */
package com.cyrorel.data;

import java.util.ArrayList;
import java.util.List;

public class AccountManager {
	private static final AccountList accountList = new AccountList();
	private static Account currentAccount;

	public static Account getCurrentAccount() {
		return currentAccount;
	}

	public static void setCurrentAccount(Account account) {
		currentAccount = account;
	}

	public static void clearCurrentAccount() {
		currentAccount = null;
	}

	/** Stores the account, once, and makes it the current one. */
	public static void setAccount(Account account) {
		if (!accountList.accounts.contains(account)) {
			accountList.accounts.add(account);
		}
		currentAccount = account;
	}

	public static void removeAccount(Account account) {
		accountList.accounts.remove(account);
	}

	public static AccountList getAccountList() {
		return accountList;
	}

	public static class AccountList {
		private final List<Account> accounts = new ArrayList<Account>();

		public List<Account> getAll() {
			return accounts;
		}

		public int length() {
			return accounts.size();
		}
	}
}
