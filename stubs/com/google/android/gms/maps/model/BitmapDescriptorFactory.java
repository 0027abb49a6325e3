/*
 * Stand-in for Google Play services (not the real library).
 * BitmapDescriptorFactory: makes the plain BitmapDescriptor of a default marker of a hue.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(hue);
	}
}
