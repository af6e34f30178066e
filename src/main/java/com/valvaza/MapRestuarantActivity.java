/*
 * Shows one restaurant on a Google map. It reads the latitude, longitude and name from the
 * launching intent's extras, places a titled marker at that point, centres the camera there at
 * zoom 15, and then animates to zoom 14 over two seconds.
 */
package com.valvaza;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapRestuarantActivity extends BaseFragmentActivity{
	private LatLng position;
	private GoogleMap map;
	

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry extras under the keys defined in MenuByRestaurant.
		Bundle bun = getIntent().getExtras();
		double mLat = bun.getDouble(MenuByRestaurant.MapLat_KEY);
		double mLong = bun.getDouble(MenuByRestaurant.MapLong_KEY);
		String title = bun.getString(MenuByRestaurant.MapName_key);
		
		Log.d("Map", "Map = " + mLat + " " + mLong);
		position = new LatLng(mLat, mLong);
		setContentView(R.layout.map);
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();

		// The lookup must follow setContentView, because the fragment is found by id in the
		// inflated layout.
		SupportMapFragment supportmapfragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
		
		map = supportmapfragment.getMap();
		map.addMarker(new MarkerOptions().position(position).title(title));
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
		map.animateCamera(CameraUpdateFactory.zoomTo(14), 2000, null);
		map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	}
}
