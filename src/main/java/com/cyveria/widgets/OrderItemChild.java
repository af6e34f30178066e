/*
 * One line of an order showing item name, quantity and price, with an edit panel that callers show
 * or hide. Each setter looks up its TextView when called, so the setters work after either
 * constructor. The row index and past ordered date are only stored, for callers to read back.
 */
package com.cyveria.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvaza.R;

public class OrderItemChild extends LinearLayout {
	
	private String orderName;
	private String orderQuantity;
	private String orderPrice;
	
	private String pastOrderedDate;
	
	private LinearLayout edit_panel;
	
	private TextView tv_ordername;
	private TextView tv_orderquantity;
	private TextView tv_orderprice;
	
	/**
	 * Caller-assigned index, stored and returned unchanged and not used by this view.
	 */
	private int data_row_index;
	
	View view;
	
	public OrderItemChild(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		view = ( (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) ).
				inflate(R.layout.order_item_child, this);		
	}

	public OrderItemChild(Context context){
			super(context);
			
			view = ( (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) ).
					inflate(R.layout.order_item_child, this);
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
		tv_ordername = (TextView)view.findViewById(R.id.tv_order_name);
		tv_ordername.setText(orderName);
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderQuantity(String orderQuantity) {
		this.orderQuantity = orderQuantity;
		tv_orderquantity = (TextView)view.findViewById(R.id.tv_order_quantity);
		tv_orderquantity.setText(orderQuantity);
	}

	public String getOrderQuantity() {
		return orderQuantity;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
		tv_orderprice = (TextView)view.findViewById(R.id.tv_item_price);
		// Prefixes the baht sign and a space, so "120" displays as "฿ 120". The stored field keeps
		// the bare value.
		tv_orderprice.setText("฿ "+orderPrice);
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setPastOrderedDate(String pastOrderedDate) {
		this.pastOrderedDate = pastOrderedDate;
	}

	public String getPastOrderedDate() {
		return pastOrderedDate;
	}
	
	public void showEditerPaner(){
		// The panel is looked up afresh on each call; GONE, unlike INVISIBLE, also removes the
		// space it takes.
		edit_panel = (LinearLayout)view.findViewById(R.id.edit_panel);
		edit_panel.setVisibility(View.VISIBLE);
	}
	
	public void hideEdditerPanel(){
		edit_panel = (LinearLayout)view.findViewById(R.id.edit_panel);
		edit_panel.setVisibility(View.GONE);
	}

	public int getDataRowIndex() {
		return data_row_index;
	}

	public void setDataRowIndex(int data_row_index) {
		this.data_row_index = data_row_index;
	}

	/**
	 * inflate returned this view, so the first child of the inflated layout gets the color.
	 */
	public void setBgColor(int color) {
		((LinearLayout)view).getChildAt(0).setBackgroundColor(color);
	}
	
}
