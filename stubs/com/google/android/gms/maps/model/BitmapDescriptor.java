/*
 * Stand-in for Google Play services (not the real library).
 * BitmapDescriptor: a plain holder of a default marker's hue (no image).
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

	private final float hue;

	public BitmapDescriptor(float hue) {
		this.hue = hue;
	}

	public float getHue() {
		return hue;
	}
}
