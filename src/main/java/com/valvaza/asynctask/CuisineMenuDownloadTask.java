/*
 * Builds a RestaurantMenu and an IconImageList off the UI thread, then passes both to
 * CusineMenu.generateCuisineMenu and hides Menu's static progress bar. Here RestaurantMenu is the
 * server-package type, not the fragment.
 */
package com.valvaza.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.valvaza.CusineMenu;
import com.valvaza.Menu;
import com.valvaza.client.IconImageList;
import com.valvaza.server.RestaurantMenu;

public class CuisineMenuDownloadTask extends
		AsyncTask<Void, Void, Void> {
	
	private Context context; // context of the activity who invoke this task
	/**
	 * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
	 * background step finishes.
	 */
	RestaurantMenu menu = null;
	IconImageList icon_images;

	@Override
    protected void onPreExecute() {    	
    }
	
	@Override
	protected void onPostExecute(Void no_use)
	{
			Log.d("cuisineMenuDownload post", "= ");
			CusineMenu.generateCuisineMenu(menu,icon_images);
			// The bar is hidden only after the cuisine menu has been generated.
			Menu.progressBar.setVisibility(View.GONE);
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		Log.d("cuisineMenuDownload bg", "= ");
		menu = new RestaurantMenu();		
		icon_images = new IconImageList();
		return null;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
