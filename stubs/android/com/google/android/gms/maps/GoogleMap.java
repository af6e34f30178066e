// Stand-in for Google Play services maps (not served by any registry here): no tiles are drawn; the map is
// shown as plain text (each marker's title and position, the camera's zoom) in the view of its SupportMapFragment.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Locale;

public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface CancelableCallback {
		void onFinish();
	}

	private final ArrayList<Marker> markers = new ArrayList<Marker>();
	private LatLng target = new LatLng(0, 0);
	private float zoom = 2;
	private int mapType = MAP_TYPE_NORMAL;
	// set by SupportMapFragment once its view exists
	TextView view;

	GoogleMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		show();
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		zoom = update.zoom;
		show();
	}

	// The stand-in does not animate: the camera is where the update puts it at once.
	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			// Runs before animateCamera returns, while the real map calls it later, when the
			// animation ends.
			callback.onFinish();
		}
	}

	public void setMapType(int type) {
		mapType = type;
		show();
	}

	void show() {
		if (view == null) {
			return;
		}
		StringBuilder text = new StringBuilder();
		for (Marker marker : markers) {
			text.append(marker.getTitle()).append('\n').append(format(marker.getPosition())).append('\n');
		}
		text.append("Zoom: ").append(String.format(Locale.US, "%.1f", zoom));
		view.setText(text.toString());
	}

	private static String format(LatLng latLng) {
		return latLng == null ? "" : String.format(Locale.US, "%.4f, %.4f", latLng.latitude, latLng.longitude);
	}
}
