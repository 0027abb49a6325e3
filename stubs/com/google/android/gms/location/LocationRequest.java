/*
 * Stand-in for Google Play services (not the real library).
 * LocationRequest: takes the request settings only so that the calls chain; LocationClient of
 * this stand-in hands on the last known location whatever they are.
 */
package com.google.android.gms.location;

public class LocationRequest {

	public static final int PRIORITY_HIGH_ACCURACY = 100;

	public static LocationRequest create() {
		return new LocationRequest();
	}

	public LocationRequest setInterval(long millis) {
		return this;
	}

	public LocationRequest setFastestInterval(long millis) {
		return this;
	}

	public LocationRequest setPriority(int priority) {
		return this;
	}
}
