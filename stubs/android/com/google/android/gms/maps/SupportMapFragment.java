// Stand-in for Google Play services maps (not served by any registry here): the fragment's view is a
// TextView listing the map's markers (title and position) and the camera's zoom, kept up to date by GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		map.view = view;
		map.show();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		map.view = null;
	}

	public final GoogleMap getMap() {
		// Never null here, even before the view exists.
		return map;
	}
}
