/*
 * Renders one past-order row from the past_order_item layout. Each setter stores its value for the
 * matching getter and writes it into a child view. The status setter also picks a text colour from
 * a fixed set of status strings. The order id is stored but never shown.
 */
package com.cyveria.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvaza.R;

public class PastOrderItem extends LinearLayout {
	
	private String order_status;
	private String order_time;
	private int order_id;
	private String order_restaurant;
	
	private int background_res;
	View view;
	
	private Context context;
	
	public PastOrderItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a root passed, inflate attaches the layout to this row and returns the row, so view
		// is the row itself and later casts of it to LinearLayout hold.
		view = inflater.inflate(R.layout.past_order_item, this);
	}

	public PastOrderItem(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.past_order_item, this);
		// Only rows built in code get this grey backdrop; rows inflated from XML keep the layout's
		// own background.
		view.setBackgroundColor(Color.LTGRAY);
		 
	}
	
	public String getOrderTime(){
		return this.order_time;
	}
	
	public void setOrderTime(String order_time){
		this.order_time = order_time;
		// The child view is looked up by id on every call rather than cached, so setters work in
		// any order after construction.
		TextView tv_ordertime = (TextView) view.findViewById(R.id.tv_order_time);
		tv_ordertime.setText(order_time);
	}
	
	public String getOrderRestaurant(){
		return this.order_restaurant;
	}
	
	public void setOrderRestaurant(String order_restaurant){
		this.order_restaurant = order_restaurant;
		TextView tv_order_restaurant = (TextView) view.findViewById(R.id.tv_order_restaurants);
		tv_order_restaurant.setText(order_restaurant);
	}
	
	public int getBackgroundRes() {
		return background_res;
	}

	public void setBackgroundRes(int background_res) {
		this.background_res = background_res;
		LinearLayout l = (LinearLayout) view.findViewById(R.id.past_order_container);
        l.setBackgroundResource(background_res);
	}
	
	/**
	 * Matching is exact and case-sensitive. "Received" picks the received colour, but "received"
	 * or any unlisted status leaves the current text colour as it is and still shows the text. A
	 * null status throws at equals before any text is set.
	 */
	public void setStatusOrder(String orderStatus){
		this.order_status = orderStatus;
		TextView tv_status = (TextView) view.findViewById(R.id.status);
		if(order_status.equals("Received")){
			tv_status.setTextColor(context.getResources().getColor(R.color.status_recived));
		}else if(order_status.equals("Confirmed")){
			tv_status.setTextColor(context.getResources().getColor(R.color.status_confirmed));
		}else if(order_status.equals("Call restaurant")){
			tv_status.setTextColor(context.getResources().getColor(R.color.status_callres));
		}else if(order_status.equals("Dispatch order")){
			tv_status.setTextColor(context.getResources().getColor(R.color.status_dispatchorder));
		}else if(order_status.equals("Order closed")){
			tv_status.setTextColor(context.getResources().getColor(R.color.status_orderclose));
		}
		tv_status.setText(order_status);
	}
	
	public String getStatusOrder(){
		return this.order_status;
	}

	public int getOrderId() {
		return order_id;
	}

	public void setOrderId(int order_id) {
		this.order_id = order_id;
	}
	
	/**
	 * Child 0 of the row is the inflated layout's top-level view, so this colours the layout body
	 * rather than the row wrapper.
	 */
	public void setBgColor(int color) {
		LinearLayout l = (LinearLayout) view;
		View body = l.getChildAt(0);
		body.setBackgroundColor(color);
	}
	
}
