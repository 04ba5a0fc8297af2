/*
 * Stand-in for the billing and account SDK (a billing and sign-in service, not rebuilt here): the
 * pages' language.
 */
package com.cyrorel;

public enum BillingLanguage {
	DEFAULT
}
