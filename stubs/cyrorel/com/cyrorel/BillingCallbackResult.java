/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here): one
 * action's result handler.
 */
package com.cyrorel;

public interface BillingCallbackResult {
	void onResult(int code, String action, String[] result);
}
