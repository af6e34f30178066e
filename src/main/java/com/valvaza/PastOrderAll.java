/*
 * Shows past orders from the current and previous calendar year as alternately shaded rows, and
 * each row opens a preview of its order. onCreateView stores the inflated view and the row
 * container in static fields, and the static generatePastOrderList clears that container and fills
 * it from a PastOrders result, so it must run after the view exists. Clicking a row records its
 * order id in Client.current_past_order_id before starting PastOrderPreview.
 */
package com.valvaza;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valvaza.client.Client;
import com.valvaza.server.PastOrderDataItem;
import com.valvaza.server.PastOrders;
import com.cyveria.widgets.PastOrderItem;

import java.util.ArrayList;
import java.util.Calendar;

public class PastOrderAll extends Fragment{
	
	private static PastOrders past_order;
	static LinearLayout pastorder_items ;
	static View result;	
	
	@Override
	public View onCreateView(LayoutInflater inflator,ViewGroup container, Bundle savedIndtanceState){
		result = inflator.inflate(R.layout.pastorder_all, container, false);
		pastorder_items = (LinearLayout)result.findViewById(R.id.pastorder_items);
		
		
		
		return result;
	}
	
	/**
	 * Keeps the given PastOrders in past_order, filters its items by year, then adds one
	 * PastOrderItem per remaining order.
	 */
	public static void generatePastOrderList(PastOrders pastorder){
		past_order = pastorder;
		ArrayList<PastOrderDataItem> order_list = past_order.getPastOrderItem();		
		
		ArrayList<PastOrderDataItem> new_order_list = new ArrayList<PastOrderDataItem>();
		
		// Remove all views
		if(pastorder_items.getChildCount() > 0)
			pastorder_items.removeAllViews();
		
		// Compare 1 year data here
		for(int i = 0; i < order_list.size(); i++){
			// The year is taken from the last four characters of the order date, which must be
			// digits or parseInt throws NumberFormatException.
			String year = order_list.get(i).getOrderDate().substring(order_list.get(i).getOrderDate().length()-4);
			int current_year = Calendar.getInstance().get(Calendar.YEAR);
			int old_year = Integer.parseInt(year);
			// Only years are compared. In year Y, orders from Y and Y-1 are kept and orders from
			// Y-2 are dropped; an order from a later year gives a negative difference and is kept.
			if(current_year-old_year <= 1){
				new_order_list.add(order_list.get(i));
			}
		}
		
		// Populate to the view
		for(int i = 0; i < new_order_list.size(); i ++){
			if(i < new_order_list.size()){
				final PastOrderItem item = new PastOrderItem(result.getContext());
				item.setOrderId(new_order_list.get(i).getOrderId());
				item.setOrderRestaurant(new_order_list.get(i).getOrderRestaurantName());
				item.setOrderTime(new_order_list.get(i).getOrderDate());
				item.setStatusOrder(new_order_list.get(i).getOrderStatus()); 
				// This is will be the method of the item being clicked
				item.setOnClickListener(new OnClickListener() {					
					public void onClick(View v) {
						// The id is read from the clicked item when the click happens, so each row
						// passes its own order.
						Client.current_past_order_id = item.getOrderId();
						Intent intent = new Intent(result.getContext(), PastOrderPreview.class);
						result.getContext().startActivity(intent);						
					}
				});
				// Shading follows the position in the filtered list: even rows are light grey and
				// odd rows are white.
				if(i % 2 == 0)
					item.setBgColor(Color.LTGRAY);
				else
					item.setBgColor(Color.WHITE);
				pastorder_items.addView(item);
			}
		}
	}
}
