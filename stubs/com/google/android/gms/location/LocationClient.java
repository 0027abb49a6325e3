/*
 * Stand-in for Google Play services (not the real library).
 * LocationClient: hands on the device's last known location from Android's LocationManager
 * (GPS provider, else network provider). connect() reports onConnected, and
 * requestLocationUpdates() hands that location once to the listener; both are posted to the
 * main thread, as callbacks come after the calling method has returned. Nothing is handed on
 * after disconnect(), nor when there is no last known location.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

public class LocationClient {

	private final Context context;
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean connected = false;

	public LocationClient(Context context,
			GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks,
			GooglePlayServicesClient.OnConnectionFailedListener connectionFailedListener) {
		this.context = context;
		this.callbacks = connectionCallbacks;
	}

	public void connect() {
		connected = true;
		handler.post(new Runnable() {
			public void run() {
				if (connected) {
					callbacks.onConnected(null);
				}
			}
		});
	}

	public void disconnect() {
		connected = false;
	}

	public void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
		handler.post(new Runnable() {
			public void run() {
				Location location = lastLocation();
				if (connected && location != null) {
					listener.onLocationChanged(location);
				}
			}
		});
	}

	private Location lastLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		return location;
	}
}
