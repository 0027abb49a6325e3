/*
 * Stand-in for Google Play services (not the real library).
 * LocationListener: receives the location LocationClient hands on.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
