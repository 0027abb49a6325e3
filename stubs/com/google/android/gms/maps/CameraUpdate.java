/*
 * Stand-in for Google Play services (not the real library).
 * CameraUpdate: a plain holder of the camera position a move goes to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdate {

	private final CameraPosition cameraPosition;

	public CameraUpdate(CameraPosition cameraPosition) {
		this.cameraPosition = cameraPosition;
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}
}
