/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here): the
 * account that the next BlackDialogPage logs in, with what the login gave it.
 */
package com.cyrorel.data;

public class BlackDialogAccount {
	public Account account;
	public String userName;
	public String userId;
	public String token;
}
