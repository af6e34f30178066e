/*
 * Shows one restaurant in a list. Name, description and logo go into child views of the
 * restaurant_banner layout. Key, location, opening text and status are only kept for callers and
 * never displayed. The even and odd constants are colour resource ids for setBackgroundRes.
 */
package com.cyveria.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvaza.R;

public class RestaurantBanner extends LinearLayout {

	private String key;
	private String name;
	private String description;
	private Bitmap logo;
	private String location;
	private String openingText;
	private String status;

	/**
	 * Resource ids, not colours: pass them to setBackgroundRes, not to a colour setter.
	 */
	public final static int BACKGROUND_COLOR_EVEN = R.color.color_application_background;
	public final static int BACKGROUND_COLOR_ODD = R.color.color_application_background_hilight_gray;

	View view;

	public RestaurantBanner(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The cast holds because inflate with a root returns that root, this banner, which is a
		// LinearLayout.
		view = (LinearLayout) inflater.inflate(
				R.layout.restaurant_banner, this);
	}

	public RestaurantBanner(Context context, AttributeSet set) {
		super(context, set);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = (LinearLayout) inflater.inflate(
				R.layout.restaurant_banner, this);
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setLogo(Bitmap logo) {
		this.logo = logo;
		ImageView img = (ImageView) view.findViewById(R.id.restaurant_logo);
		img.setImageBitmap(logo);
	}
	
	/**
	 * Returns the same ImageView that setLogo fills, for callers that load the image themselves.
	 * getLogo still returns only what setLogo stored.
	 */
	public ImageView getLogoThumb(){
		return (ImageView) view.findViewById(R.id.restaurant_logo);
	}

	public Bitmap getLogo() {
		return this.logo;
	}

	public void setName(String name) {
		this.name = name;
		TextView tv_name = (TextView) view.findViewById(R.id.restaurant_name);
		tv_name.setText(this.name);
	}

	public String getName() {
		return this.name;
	}

	public void setDescription(String description) {
		this.description = description;
		TextView tv_description = (TextView) view
				.findViewById(R.id.restaurant_description);
		tv_description.setText(this.description);
	}

	public String getDescription() {
		return this.description;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return this.location;
	}

	public void setOpeningText(String openingText) {
		this.openingText = openingText;
	}

	public String getOpeningText() {
		return this.openingText;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return this.status;
	}
	
	/**
	 * Finds the restaurant_banner id among the row's children and sets its background; the id
	 * itself is not kept.
	 */
	public void setBackgroundRes(int res) {
		LinearLayout l = (LinearLayout)view.findViewById(R.id.restaurant_banner);
        l.setBackgroundResource(res);
	}

}
