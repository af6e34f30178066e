/*
 * Shows one dish line of a past order with quantity, name and price, and offers to reorder it.
 * Tapping the add button opens a confirmation dialog. Confirming starts DishOrdering from the
 * owning Activity with the row's quantity and dish id, so those setters must run before the user
 * taps. Restaurant and side-dish data are stored for callers and never displayed.
 */
package com.cyveria.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvaza.DishOrdering;
import com.valvaza.R;
import com.valvaza.server.SideDishGroup;

import java.util.ArrayList;

public class PastOrderItemChilde extends LinearLayout {

	/**
	 * Stored for callers only; the row never reads it.
	 */
	private int index;
	private int order_quantity;
	private String dish_name;
	private float item_price;
	private int dish_id;
	private int restaurant_id;
	
	private String restaurant_name;
	
	/**
	 * Held only for getOptions; nothing in this row reads it.
	 */
	private ArrayList<SideDishGroup> options;
	
	private TextView tv_order_quantity;
	private TextView tv_order_name;
	private TextView tv_item_price;
	private Button btn_add_to_order;
	
	View view;
	
	/**
	 * The Activity that built this row; the dialog and intent below use it.
	 */
	private Activity context; 
	
	public PastOrderItemChilde(Activity context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.past_order_item_child, this);
		tv_order_quantity = (TextView) view.findViewById(R.id.tv_order_quantity);
		tv_order_name = (TextView)view.findViewById(R.id.tv_order_name);
		tv_item_price = (TextView) view.findViewById(R.id.tv_item_price);
		
		btn_add_to_order = (Button) view.findViewById(R.id.btn_add_to_order);
		
		// The listener reads dish_name, order_quantity and dish_id when tapped, not when attached,
		// so the values sent are the latest ones set.
		btn_add_to_order.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				final AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// A null dish name appears as the word null here through string concatenation.
				builder.setMessage(dish_name + " will added to your order cart and you can edit in Order Cart tab. Do you want to order this one?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					Intent intent = new Intent(context, DishOrdering.class);
					intent.putExtra("quantity", order_quantity);
					intent.putExtra(DishOrdering.DISH_ORDER, Integer.valueOf(dish_id));
					// The close flag and the quantity travel as extras alongside the dish id under
					// DishOrdering's key.
					intent.putExtra("close", true);
					
					// startActivityForResult exists only on Activity, which is why the context
					// field is typed Activity. Request code 1 routes the outcome to that
					// Activity's onActivityResult.
					context.startActivityForResult(intent, 1);
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					// Choosing No just dismisses the dialog and starts nothing.
					dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
			
		});
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getOrderQuantity() {
		return order_quantity;
	}

	public void setOrderQuantity(int order_quantity) {
		this.order_quantity = order_quantity;
		tv_order_quantity.setText(String.valueOf(order_quantity));
	}

	public float getItemPrice() {
		return item_price;
	}

	public void setItemPrice(float item_price) {
		this.item_price = item_price;
		// String.valueOf formats the float as is, so 12.5f shows "12.5" and 12f shows "12.0", with
		// no currency or fixed decimals.
		tv_item_price.setText(String.valueOf(item_price));
	}

	public String getDishName() {
		return dish_name;
	}

	public void setDishName(String dish_name) {
		this.dish_name = dish_name;
		tv_order_name.setText(dish_name);
	}

	public int getDishId() {
		return dish_id;
	}

	public void setDishId(int dish_id) {
		this.dish_id = dish_id;
	}
	
	public int getRestaurantId() {
		return restaurant_id;
	}

	public void setRestaurantId(int restaurant_id) {
		this.restaurant_id = restaurant_id;
	}

	public ArrayList<SideDishGroup> getOptions() {
		return options;
	}

	public void setOptions(ArrayList<SideDishGroup> options) {
		this.options = options;
	}
	
	public String getRestaurantName() {
		return restaurant_name;
	}

	public void setRestaurantName(String restaurant_name) {
		this.restaurant_name = restaurant_name;
	}
	
	/**
	 * Child 0 is the inflated layout's top-level view, since inflate attached it to this row and
	 * returned the row.
	 */
	public void setBgColor(int color) {
		LinearLayout l = (LinearLayout) view;
		View body = l.getChildAt(0);
		body.setBackgroundColor(color);
	}
	
}
