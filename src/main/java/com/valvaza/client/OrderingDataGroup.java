/*
 * Bundles a list of order rows with a restaurant id, name and past-order date. addRow appends to
 * the list. setDataRows swaps in the caller's list itself, so later addRow calls grow that list.
 */
package com.valvaza.client;

import java.util.ArrayList;

public class OrderingDataGroup{
	private String restaurant_id;
	private String restaurant_name;
	private String past_order_date;
	private ArrayList<OrderingDataRow> data_rows = new ArrayList<OrderingDataRow>();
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
	}
	public ArrayList<OrderingDataRow> getDataRows() {
		return data_rows;
	}
	public void setDataRows(ArrayList<OrderingDataRow> data_rows) {
		this.data_rows = data_rows;
	}
	public void addRow(OrderingDataRow row){
		this.data_rows.add(row);
	}
	public String getPastOrderDate() {
		return past_order_date;
	}
	public void setPastOrderDate(String past_order_date) {
		this.past_order_date = past_order_date;
	}
	
	
}
