/*
 * Stand-in for Google Play services (not the real library).
 * GoogleMap: draws nothing; it keeps the markers added to it (less those removed) and every
 * camera move it is given, in order, so they can be read back.
 */
package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<CameraUpdate> cameraUpdates = new ArrayList<CameraUpdate>();

	public void setMyLocationEnabled(boolean enabled) {
		// no location dot on a plain view
	}

	public void animateCamera(CameraUpdate update) {
		cameraUpdates.add(update);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(markers, options);
		markers.add(marker);
		return marker;
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public List<CameraUpdate> getCameraUpdates() {
		return cameraUpdates;
	}
}
