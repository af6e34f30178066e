/*
 * Renders one entry of a ranked dish list with two entry points. An order button opens
 * DishOrdering for the dish id. A photo view, once a picture path is set, opens DishActivity with
 * the dish's details. Only the single-argument constructor stores the context and wires both
 * views, so ordering and setPicutureUrl rely on rows built that way.
 */
package com.cyveria.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvaza.DishActivity;
import com.valvaza.DishOrdering;
import com.valvaza.R;

public class TopDishItem extends LinearLayout {

	private String position;
	private String dish_name;
	private String dish_id;
	private String restaurant_name;
	private String restaurant_id;
	private String picuture_url;
	private String price;
	/**
	 * Not shown in this row; it reaches a screen only through the photo view's bundle.
	 */
	private String desc;
	private int backgroundColorResource;

	View view;
	private Button btn_order;
	private ImageView btn_photo;
	/**
	 * The order button starts its activity from the context that built this row.
	 */
	private Context context;

	public TopDishItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.top_50_dish_item, this);
	}

	public TopDishItem(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.top_50_dish_item, this);

		btn_order = (Button) view.findViewById(R.id.btnOrder);
		btn_order.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// dish_id is parsed when tapped, so it must be a decimal string by then. "42"
				// becomes 42, while null or "abc" throws NumberFormatException.
				Intent intent = new Intent(context,
						DishOrdering.class);
				intent.putExtra(DishOrdering.DISH_ORDER, Integer
						.valueOf(dish_id));
				context.startActivity(intent);
			}
		});

		btn_photo = (ImageView) view.findViewById(R.id.img_photo);

	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
		TextView tv_position = (TextView) view.findViewById(R.id.tv_position);
		tv_position.setText(position);
	}

	public String getDishName() {
		return dish_name;
	}

	public void setDishName(String dish_name) {
		this.dish_name = dish_name;
		TextView tv_dishname = (TextView) view.findViewById(R.id.tv_dish_name);
		tv_dishname.setText(dish_name);
	}

	public String getDishId() {
		return dish_id;
	}

	public void setDishId(String dish_id) {
		this.dish_id = dish_id;
	}

	public String getRestaurantName() {
		return restaurant_name;
	}

	public void setRestaurantName(String restaurant_name) {
		this.restaurant_name = restaurant_name;
		TextView tv_restaurantname = (TextView) view
				.findViewById(R.id.tv_restaurant_name);
		tv_restaurantname.setText(restaurant_name);
	}

	public String getRestaurantId() {
		return restaurant_id;
	}

	public void setRestaurantId(String restaurant_id) {
		this.restaurant_id = restaurant_id;
	}

	public String getPicutureUrl() {
		return picuture_url;
	}

	public void setPicutureUrl(final String picuture_url) {
		this.picuture_url = picuture_url;
		// Null and empty both hide the photo view. INVISIBLE keeps its space, so the row layout
		// does not shift.
		if (this.picuture_url != null && !this.picuture_url.equals("")) {
			btn_photo.setVisibility(View.VISIBLE);
			btn_photo.setOnClickListener(new View.OnClickListener() {

				// The listener reads the name, price, description and id fields at tap time. The
				// URL comes from this call's final parameter, which shadows the field.
				public void onClick(View v) {
					Intent intent = new Intent(view.getContext(),
							DishActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString(DishItem.DishRes_KEY, restaurant_name);
					bundle.putString(DishItem.DishName_KEY, dish_name);
					// The stored path is appended to a fixed host prefix to form the full photo
					// URL.
					bundle.putString(DishItem.DishPhotoUrl_KEY,
							"http://menu-host.example/" + picuture_url);
					// The price is prefixed by the tv_price string and a space, so a label L and
					// price "120" give "L 120".
					bundle.putString(DishItem.DishPrice_KEY, view.getContext()
							.getResources().getString(R.string.tv_price) + " "
							+ price);
					bundle.putString(DishItem.DishDes_KEY, desc);
					bundle.putString(DishItem.DishId_KEY, dish_id);
					intent.putExtras(bundle);

					// view is this row, so view.getContext() is the context the row was built
					// with.
					view.getContext().startActivity(intent);
				}
			});
		} else {
			btn_photo.setVisibility(View.INVISIBLE);
		}
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
		TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
		tv_price.setText(price);
	}

	public int getBackgroundColorResource() {
		return backgroundColorResource;
	}

	public void setBackgroundColorResource(int backgroundColorResource) {
		this.backgroundColorResource = backgroundColorResource;
		// Colours the item_body child rather than the row wrapper.
		LinearLayout body = (LinearLayout) view.findViewById(R.id.item_body);
		body.setBackgroundResource(backgroundColorResource);
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
