/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here):
 * hands each result to the handler added for its action.
 */
package com.cyrorel;

import java.util.HashMap;
import java.util.Map;

public class BillingCallback {
	private final Map<String, BillingCallbackResult> actions = new HashMap<String, BillingCallbackResult>();

	public void addAction(String action, BillingCallbackResult result) {
		actions.put(action, result);
	}

	public void onCallback(int code, String action, String[] result) {
		BillingCallbackResult handler = actions.get(action);
		if (handler != null) {
			handler.onResult(code, action, result);
		}
	}
}
