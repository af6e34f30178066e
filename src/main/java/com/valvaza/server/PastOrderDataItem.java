/*
 * Plain holder for one row of the past-orders list, filled by PastOrders through the setters.
 * Values are stored as given, with no parsing or checks.
 */
package com.valvaza.server;

/**
 * One past order in the list: id, restaurant names, date (dd/MM/yyyy) and status.
 */
public class PastOrderDataItem {
	/**
	 * 0 when the service's id is missing or not a number, since that is what getChildInt returns.
	 */
	private int order_id;
	private String order_restaurant_name;
	private String order_date;
	private String order_status;

	public int getOrderId() {
		return order_id;
	}
	public void setOrderId(int order_id) {
		this.order_id = order_id;
	}
	public String getOrderRestaurantName() {
		return order_restaurant_name;
	}
	public void setOrderRestaurantName(String name) {
		this.order_restaurant_name = name;
	}
	public String getOrderDate() {
		return order_date;
	}
	public void setOrderDate(String order_date) {
		this.order_date = order_date;
	}
	public String getOrderStatus() {
		return order_status;
	}
	public void setOrderStatus(String order_status) {
		this.order_status = order_status;
	}
}
