package com.valvaza.asynctask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.valvaza.FoodByPhone;
import com.valvaza.Homepage;
import com.valvaza.HomepageActivity;
import com.valvaza.OrderCartStep2;
import com.valvaza.client.Client;
import com.valvaza.notification.ServerUtilities;
import com.valvaza.server.LoginUserData;
import com.valvaza.server.ServiceParams;

/**
 * loads the user information from web services and registers the device;
 * on failure the token is reset and the login screen is shown.
 * 
 * 
 */
public class LoadUserInformationTask extends AsyncTask<String, Void, Boolean> {

	/**
	 * Must be an Activity context; onPostExecute may finish it.
	 */
	private Context context; // context of the activity who invoke this task
	LoginUserData userdata;
	/**
	 * "open" shows the welcome message, "add" finishes the calling screen; other modes do neither.
	 */
	String mode= "open";

	public void setContext(Context c) {
		context = c;
	}

	/**
	 * doing before start task, under context of invoking thread, e.g. under UI
	 * thread
	 */
	@Override
	protected void onPreExecute() {
	
	}

	/**
	 * doing background while running task, under background thread
	 */
	@Override
	protected Boolean doInBackground(String... params) throws NullPointerException{
		Boolean errBoolean=false;
		// params[0] is required and becomes the mode.
		mode = params[0];
		try{
		userdata = new LoginUserData();
			// Registration runs on its own thread, so failures there do not set errBoolean.
			registerDevice();
		}catch(Exception e)
		{
			errBoolean=true;
		}
		return errBoolean;

	}

	/**
	 * doing after finish task, under context of invoking thread, e.g. under UI
	 * thread
	 * 
	 * @param errBoolean
	 */
	@Override
	protected void onPostExecute(Boolean errBoolean) {

		
		if(errBoolean)
		{
				Log.d("Login", "Invalid token");
				// invalid token or token idling.				
				Client.token_key = "";
				saveUser();
				Intent intent = new Intent(context, FoodByPhone.class);
				context.startActivity(intent);
				((Activity)context).finish();
		}else{
			Log.d("Login", "Home progress bar gone");
			// Tab 1 also reloads the address data for the cart step.
			if(Client.main_windows_tab == 1)
			{
				OrderCartStep2.loadAddressData();
			}
			if("open".equals(mode)) {
				Homepage.intWelcomeMassage();
			}else if("add".equals(mode)) {
				((Activity) context).finish();
			}
			HomepageActivity.progressBar.setVisibility(View.GONE);
		}
	}
	
	private void saveUser() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putString("user", ServiceParams.USER);
		editor.putString("pass", "");
		editor.putString("token", Client.token_key);
		// commit writes synchronously; the token must be stored before the activity switch.
		editor.commit();
	}

	private void registerDevice()
	{
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				
				SharedPreferences prefs =  context.getSharedPreferences(
		        		  "com.valvaza.pref", 
		                  Context.MODE_PRIVATE);
				
				// A single space is the default when no registration id is stored.
				String regId = prefs.getString("com.valvaza.DISPLAY_MESSAGE", " ");
				ServerUtilities.register(context, regId);
				
			} });

		thread.start();
	}
}
