package com.valvaza.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.valvaza.FoodByPhone;
import com.valvaza.client.AppClosed;

/**
 * loads the app-closed information, saves it in the shared preferences and
 * shows the redirect dialog.
 * 
 * 
 */
public class AppClosedTask extends AsyncTask<Void, Void, AppClosed> {

	/**
	 * Builds an AppClosed off the UI thread, then saves it and shows the redirect dialog.
	 */
	private final static String TAG = "AppClosedTask";
	private Context context; // context of the activity who invoke this task
	private FoodByPhone fbp;

	/**
	 * doing background while running task, under background thread
	 */
	@Override
	protected AppClosed doInBackground(Void... params) {
		return new AppClosed();
	}

	/**
	 * doing after finish task, under context of invoking thread, e.g. under UI
	 * thread
	 */
	@Override
	protected void onPostExecute(AppClosed appClosed) {
		// Both setContext and setFbp must be called before execute, or this throws.
		appClosed.saveObjectOnSharedPref(context);
		fbp.showAppRedirectDialog();
	}

	public void setContext(Context c) {
		context = c;
	}

	public void setFbp(FoodByPhone c) {
		fbp = c;
	}

}
