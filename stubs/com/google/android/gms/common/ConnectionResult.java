/*
 * Stand-in for Google Play services (not the real library).
 * ConnectionResult: only the SUCCESS code, which GooglePlayServicesUtil answers in this stand-in.
 */
package com.google.android.gms.common;

public class ConnectionResult {

	public static final int SUCCESS = 0;
}
