/*
 * One restaurant's section of an order: a header with the restaurant name, and a container of
 * OrderItemChild rows that callers add and then read back by index. The restaurant id is stored
 * for callers and never displayed.
 */
package com.cyveria.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvaza.R;

public class OrderItem extends LinearLayout {
	
	private TextView tv_restaurantName;
	
	private String restaurant_id;
	private String restaurant_name;
	
	private LinearLayout order_item_children;
	
	View view;	
	
	public OrderItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		view = ( (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) ).
				inflate(R.layout.order_item, this);		
		// Both constructors bind the child container, so adding rows works however the view was
		// built.
		order_item_children = (LinearLayout) view.findViewById(R.id.order_item_children);
	}
	
	public OrderItem(Context context){
		super(context);
		
		view = ( (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) ).
				inflate(R.layout.order_item, this);
		order_item_children = (LinearLayout) view.findViewById(R.id.order_item_children);
	}
	
	public int getOrderChildCount(){
		return order_item_children.getChildCount();
	}
	
	public void addOrderItemChild(OrderItemChild child) {
		order_item_children.addView(child);
	}
	
	/**
	 * The cast relies on rows being added through addOrderItemChild. An index outside 0 to count-1
	 * returns null.
	 */
	public OrderItemChild getOrderItemChild(int index){
		return (OrderItemChild)order_item_children.getChildAt(index);
	}
	
	public String getRestaurantId() {
		return restaurant_id;
	}

	public void setRestaurantId(String restaurant_id) {
		this.restaurant_id = restaurant_id;
	}
	
	public String getRestaurantName() {
		return restaurant_name;
	}

	public void setRestaurantName(String restaurant_name) {
		this.restaurant_name = restaurant_name;
		// The label is looked up on each call rather than cached in the constructor.
		tv_restaurantName = (TextView)view.findViewById(R.id.tv_restaurant_name);
		tv_restaurantName.setText(restaurant_name);
	}

}
