/*
 * Stand-in for Google Play services (not the real library).
 * Marker: a marker GoogleMap keeps; it holds the options it was added with, remembers whether
 * its info window was asked to show, and remove() takes it out of the map's marker list.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {

	private final List<Marker> markers;
	private final MarkerOptions options;
	private boolean infoWindowShown = false;

	public Marker(List<Marker> markers, MarkerOptions options) {
		this.markers = markers;
		this.options = options;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void remove() {
		markers.remove(this);
	}

	public LatLng getPosition() {
		return options.getPosition();
	}

	public String getTitle() {
		return options.getTitle();
	}

	public String getSnippet() {
		return options.getSnippet();
	}

	public BitmapDescriptor getIcon() {
		return options.getIcon();
	}
}
