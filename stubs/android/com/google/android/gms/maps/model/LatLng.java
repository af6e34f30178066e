// Stand-in for Google Play services maps (not served by any registry here): only the members the app uses.
package com.google.android.gms.maps.model;

public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		// Stored as given, while the real class clamps latitude and wraps longitude.
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
