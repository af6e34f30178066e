/*
 * Describes one cart line: dish and restaurant identity, unit price, quantity, chosen side-dish
 * option groups, and the availability data of the restaurant and the dish. OrderingData merges and
 * edits these rows by dish id and deletes them by uid. isTimeFine combines the restaurant's weekly
 * hours in resTimes, the dish's own hours from dish_detail, and the day, hour and minute stored in
 * OrderingData. So setDishDetail, setResTimes and the order time must all be set before it is
 * called.
 */
package com.valvaza.client;

import android.util.Log;

import com.valvaza.server.DishData;
import com.valvaza.server.DishTimeAvailable;
import com.valvaza.server.RestaurantAvailableTime;
import com.valvaza.server.RestaurantData;
import com.valvaza.server.SideDishGroup;

import java.util.ArrayList;

public  class OrderingDataRow 
{
	private int cuisinId;
	private String dish_id;
	private String restaurant_id;
	private float price;
	/**
	 * Starts at 1; checkDupOrdering adds the quantities of merged rows together.
	 */
	private int quantity = 1;
	private String dish_name;
	private String restaurant_name;
	private String cuisine_name;
	private String past_order_date;
	private ArrayList<SideDishGroup> options = new ArrayList<SideDishGroup>();
	private RestaurantData restaurant;
	private DishData dish_detail;
	private ArrayList<RestaurantAvailableTime> resTimes = new ArrayList<RestaurantAvailableTime>();
	
	private String dish_details;
	
	// used for updating or deleting an ordered item
	private int uid; 
	
	public OrderingDataRow()
	{
		options.clear();
	}
	
	public DishData getDishDetail() {
		return dish_detail;
	}
	public void setDishDetail(DishData dish_detail) {
		this.dish_detail = dish_detail;
	}
	public ArrayList<RestaurantAvailableTime> getResTimes() {
		return resTimes;
	}
	public void setResTimes(ArrayList<RestaurantAvailableTime> resTimes) {
		Log.e("FBP", " set restaurant order time");
		this.resTimes = resTimes;
	}
	public int getCuisinId() {
		return cuisinId;
	}
	public void setCuisinId(int cuisinId) {
		this.cuisinId = cuisinId;
	}
	public RestaurantData getRestaurant() {
		return restaurant;
	}
	public void setRestaurant(RestaurantData restaurant) {
		this.restaurant = restaurant;
	}
	public String getDishId() {
		return dish_id;
	}
	public void setDishId(String dish_id) {
		this.dish_id = dish_id;
	}
	public String getRestaurantId() {
		return restaurant_id;
	}
	public void setRestaurantId(String restaurant_id) {
		this.restaurant_id = restaurant_id;
	}

	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public String getDishName() {
		return dish_name;
	}
	public void setDishName(String dish_name) {
		this.dish_name = dish_name;
	}
	public String getRestaurantName() {
		return restaurant_name;
	}
	public void setRestaurantName(String restaurant_name) {
		this.restaurant_name = restaurant_name;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	
	public String getDishDetails() {
		return dish_details;
	}
	public void setDishDetails(String details) {
		this.dish_details = details;
	}
	public ArrayList<SideDishGroup> getOptions() {
		return options;
	}
	/**
	 * Keeps the given list itself rather than copying it, so changes made through either reference
	 * show in both.
	 */
	public void setOptions(ArrayList<SideDishGroup> options) 
	{
		Log.d("FBP", "_options settt");
		this.options = options;
	}
	public void addOptions(SideDishGroup options) 
	{
		this.options.add(options);
		Log.d("FBP", "_options adddd " + this.options.size());
	}
	/**
	 * Appends every group from the given list. checkDupOrdering uses this when merging a duplicate
	 * dish, so the merged row keeps the option groups of both rows.
	 */
	public void addAllCollectionOptions(ArrayList<SideDishGroup> options)
	{
		this.options.addAll(options);
	}
	public String getCuisineName() {
		return cuisine_name;
	}
	public void setCuisineName(String cuisine_name) {
		this.cuisine_name = cuisine_name;
	}
	public String getPastOrderDate() {
		return past_order_date;
	}
	
	public void setPastOrderDate(String past_order_date) {
		this.past_order_date = past_order_date;
	}
	/**
	 * Returns true only if some restaurant window on the order's weekday contains the order time.
	 * When the dish lists its own time windows, one of those must contain it too; an empty dish
	 * list means only restaurant hours apply. Both bounds are strict: for a 10:30 to 14:15 window,
	 * 10:30 and 14:15 fail, while 10:31, 12:00 and 14:14 pass.
	 */
	public boolean isTimeFine()
	{
		boolean isDishTimeFine = false;
		boolean isPass = false;
		ArrayList<DishTimeAvailable> dishTimes = dish_detail.getTimeAvailable();
		for (int i=0 ; i<resTimes.size(); i++) 
		{
			RestaurantAvailableTime resTime = resTimes.get(i);
			// Reset for each window, and the loop breaks on the first pass, so after the loop
			// isPass is true only if some window matched.
			isPass = false;
			// The day value is converted with Integer.valueOf and compared with OrderingData's day
			// of week; windows on other days are skipped.
			if (Integer.valueOf(resTime.getDay_of_week())==OrderingData.getDayOfWeekOrder())
			{
				if (resTime.getFrom_hour() < OrderingData.getHourOrder() && resTime.getTill_hour() > OrderingData.getHourOrder())
				{
					isPass = true;
					
				}
				else if (resTime.getFrom_hour() == OrderingData.getHourOrder() && OrderingData.getMinutOrder() > resTime.getFrom_minut())
				{
					isPass = true;
				}
				else if (resTime.getTill_hour() == OrderingData.getHourOrder() && OrderingData.getMinutOrder() <  resTime.getTill_minut())
				{
					isPass = true;
				}
				if (isPass)	break;
			}
		}
		
		if (isPass)
		{
			if (dishTimes.size()==0) 
			{
				isDishTimeFine = true;
				return isDishTimeFine;
			}
				
			// Dish windows are not checked against the day here; the day was already matched
			// through the restaurant windows.
			for (int i=0 ; i<dishTimes.size(); i++) 
			{
				DishTimeAvailable dishTime = dishTimes.get(i);
				if (OrderingData.getHourOrder() > dishTime.getFrom_hour() && OrderingData.getHourOrder() < dishTime.getTill_hour()
						||
					OrderingData.getHourOrder()==dishTime.getFrom_hour() && OrderingData.getMinutOrder() > dishTime.getFrom_minut()
						||
					OrderingData.getHourOrder()==dishTime.getTill_hour() && OrderingData.getMinutOrder() < dishTime.getTill_minut()
					)
					{
						isDishTimeFine = true;
						break;
					}
			}
		}
		return isDishTimeFine;
	}

	
}
