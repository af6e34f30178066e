/*
 * Shows a spinner while it constructs RestaurantsByCuisine for the first cuisine id on a
 * background thread. It then builds the list with RestaurantMenu.createRestaurantList and closes
 * its own spinner. The context must be set before execute.
 */
package com.valvaza.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.valvaza.RestaurantMenu;
import com.valvaza.server.RestaurantsByCuisine;

// This class download restaurantfor specific cuisine
public class RestaurantByCuisineTask extends
		AsyncTask<String, Void, Void> {
	private Context context; // context of the activity who invoke this task

	RestaurantsByCuisine menu;
	ProgressDialog progress;

	@Override
	protected void onPreExecute() {

		progress = new ProgressDialog(context);
		progress.setMessage("Please wait...");
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.show();
	}

	@Override
	protected Void doInBackground(String... cuisineId) {
		// Only the first cuisine id passed to execute is used.
		menu = new RestaurantsByCuisine(cuisineId[0]);
		return null;
	}

	@Override
	protected void onPostExecute(Void unused) {

		RestaurantMenu.createRestaurantList(menu);
		// This task's own dialog is separate from the one createRestaurantList dismisses through
		// Notification.
		if (progress.isShowing()) {
			progress.dismiss();
		}
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

}
