/*
 * Stand-in for Google sign-in (Play services, which no device here runs): a call's outcome; every
 * call here succeeds.
 */
package com.google.android.gms.common.api;

public class Status {
}
