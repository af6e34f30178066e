/*
 * Fragment that inflates the delivery_map layout and shows the delivery map drawable in its
 * image_mapview ImageView.
 */
package com.valvaza;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyveria.widgets.DeliveryMapView;

public class DeliveryMap extends Fragment{
	
	/**
	 * Decoded by initialize and set on iv; a new bitmap is decoded each time the view is created.
	 */
	private Bitmap big_map;
	
	DeliveryMapView dvmap;
	FrameLayout frame;
	ImageView iv;
	
	View result;

	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedIndtanceState) {
		result = inflator.inflate(R.layout.delivery_map, container, false);
		// Must run after inflate, because initialize looks the ImageView up inside result.
		initialize();
		return result;
	}
	
	private void initialize() {
		big_map = BitmapFactory.decodeResource(getResources(), R.drawable.delivery_map);
		iv = (ImageView) result.findViewById(R.id.image_mapview);
		iv.setImageBitmap(big_map);
	}

}
