/*
 * Header and container for one past order: it shows the restaurant name and holds rows added
 * through addOrderChild. The ordered date and restaurant id are stored for callers but never
 * displayed. Only a Context constructor exists, so the view cannot be inflated from XML and is
 * built in code.
 */
package com.cyveria.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvaza.R;

public class PastOrderGroup extends LinearLayout {
	
	private String ordered_date;
	private String restaurant_name;
	private int restaurant_id;
	
	private TextView tv_restaurant_name;
	private LinearLayout order_children;
	
	View view;
	
	public PastOrderGroup(Context context){
		super(context);
		
		view = ((LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).
				inflate(R.layout.past_order_group, this);		

		tv_restaurant_name = (TextView)view.findViewById(R.id.tv_restaurant_name);
		
		order_children = (LinearLayout) view.findViewById(R.id.pastorder_children);
	}
	
	public String getOrderedDate() {
		return ordered_date;
	}

	/**
	 * Stored only; changing it does not alter any visible text.
	 */
	public void setOrderedDate(String ordered_date) {
		this.ordered_date = ordered_date;
	}
	
	public String getRestaurantName() {
		return restaurant_name;
	}

	public void setRestaurantName(String restaurant_name) {
		this.restaurant_name = restaurant_name;
		tv_restaurant_name.setText(restaurant_name);
	}
	
	/**
	 * Any LinearLayout can be added, and rows appear in insertion order.
	 */
	public void addOrderChild(LinearLayout child){
		order_children.addView(child);
	}

	public int getRestaurantId() {
		return restaurant_id;
	}

	public void setRestaurantId(int restaurant_id) {
		this.restaurant_id = restaurant_id;
	}
}
