/*
 * Stand-in for Google sign-in (Play services, which no device here runs): what a pending call
 * hands its result to.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
	void onResult(R result);
}
