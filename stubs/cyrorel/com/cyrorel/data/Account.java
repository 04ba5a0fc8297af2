/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here): one
 * stored account, its type (type.common, type.random, type.google ...) and its name.
 */
package com.cyrorel.data;

public class Account {
	private String type;
	private String account;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
