/*
 * Opens one restaurant's menu. The background step builds the food list and restaurant data for
 * the id passed first and records the restaurant data in CurrentUserData. On the UI thread it
 * switches to tab 2 and menu page 2, fills MenuByRestaurant's static fields, builds the dish
 * categories and dismisses the spinner. If Notification holds a pending dish id, it then starts
 * DishOrdering for that dish and clears the id.
 */
package com.valvaza.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.valvaza.DishOrdering;
import com.valvaza.MainWindows;
import com.valvaza.Menu;
import com.valvaza.MenuByRestaurant;
import com.valvaza.client.CurrentUserData;
import com.valvaza.notification.Notification;
import com.valvaza.server.FoodlistByRestaurant;
import com.valvaza.server.RestaurantData;
import com.valvaza.util.Render;

public class MenuByRestaurantDownloadTask extends AsyncTask<String, Void, Void> {
	
	private Context context; // context of the activity who invoke this task
	FoodlistByRestaurant foodlist;
	RestaurantData resData;
	ProgressDialog progress;
	/**
	 * Holds "0" until doInBackground stores the requested id.
	 */
	String restaurantId="0";
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
		
		progress = new ProgressDialog(context);
		progress.setMessage("Please wait...");
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.show();
	}
	
	@Override
	protected Void doInBackground(String... params) {
		restaurantId = params[0]; 
		foodlist = new FoodlistByRestaurant(params[0]);
		resData = new RestaurantData(params[0]);
		
		// This runs on the background thread, so CurrentUserData is updated off the UI thread.
		CurrentUserData.addEnterRestaurant(resData);
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		// The tab and page switch happens before the page's fields are filled.
		MainWindows.openTaragetTab(2); // go to main menu
		Menu.openPage(2); // go to specify restaurant menu
		
		MenuByRestaurant.setRestaurantId(restaurantId);
		MenuByRestaurant.setRestaurantName(resData.getRestaurantName());
		new Render(resData.getLogoUrl(),MenuByRestaurant.getLogoThumb());
		MenuByRestaurant.setRestaurantDescription(resData.getDescription());
		MenuByRestaurant.setLocation(resData.getZoneName());
		MenuByRestaurant.setOpeningHourse(resData.getOpeningHours());
		MenuByRestaurant.setStatus(resData.getStatus());

		// Dish categories are built from the food list fetched in the background.
		MenuByRestaurant.generateDishCategoryList(foodlist);
		MenuByRestaurant.setLat(resData.getLat_sec());
		MenuByRestaurant.setLong(resData.getLong_sec());
		if(progress.isShowing()) {
			progress.dismiss();
		}
		// The pending dish id, a numeric string such as "17", is parsed and then cleared so later
		// restaurant openings do not start it again.
		if(Notification.sDishId != null) {
			
			Intent intent = new Intent( context, DishOrdering.class);
    		intent.putExtra(DishOrdering.DISH_ORDER, Integer.valueOf(Notification.sDishId));
    		context.startActivity(intent);
    		
    		Notification.sDishId = null;
		}
		
	}

}
