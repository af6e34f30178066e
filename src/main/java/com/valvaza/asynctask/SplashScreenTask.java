/*
 * Shows a full-screen splash while an EssentialDataSet is built off the UI thread, then picks
 * where to go. With a non-empty Client.token_key, it starts LoadUserInformationTask with "open",
 * opens MainWindows and finishes the current activity. Otherwise MainWindows opens only when
 * Notification.sIsNotification is set, after some static tab and page values are changed.
 * setContext must be called before execute.
 */
package com.valvaza.asynctask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.valvaza.MainWindows;
import com.valvaza.Menu;
import com.valvaza.R;
import com.valvaza.client.Client;
import com.valvaza.notification.Notification;
import com.valvaza.server.EssentialDataSet;
import com.cyveria.widgets.SplashScreen;

public class SplashScreenTask extends AsyncTask<Void, Void, Void>{
	private Context context;
	EssentialDataSet dataset;
	SplashScreen splash;
	
	@Override
	protected void onPreExecute() {
		splash = new SplashScreen(context, R.style.dialog_fullscreen);
		splash.show();
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		// Building the dataset is the only work done off the UI thread.
		dataset = new EssentialDataSet();
		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		if (splash.isShowing()) {
			splash.cancel();
		} 
		Log.d("Login", "Token loaded");
		if(!Client.token_key.equals("") ) {
			 // Any exception here is swallowed, including the ClassCastException thrown when
			 // context is not an Activity.
			 try{ 
				 	LoadUserInformationTask utask = new LoadUserInformationTask();
					utask.setContext(context);
					utask.execute("open");

					 Intent intent = new Intent(context,MainWindows.class);
					 context.startActivity(intent); 
			         ((Activity)context).finish();   
			    } catch (Exception e) {
			        
			    } 
		 }else {
			
			 // Opened from a notification: go straight to the main windows
			 if(Notification.sIsNotification) {
					Client.main_windows_tab = 2;
					Client.previous_tap_for_order = 2;
					Menu.CURRENTPAGE = 0;
					
					// Unlike the token branch, this path does not finish the current activity.
					// When the notification flag is false, nothing is started at all.
					Intent intent = new Intent(context,MainWindows.class);
					context.startActivity(intent);
				}
			 
		 }
	}
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
