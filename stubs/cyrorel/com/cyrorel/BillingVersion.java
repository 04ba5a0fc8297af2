/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here): the
 * billing channel.
 */
package com.cyrorel;

public enum BillingVersion {
	GOOGLE
}
