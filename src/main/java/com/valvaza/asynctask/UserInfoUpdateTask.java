/*
 * Saves a user profile by reading an XML reply from the URL in params[0] into a UserResponce, with
 * a spinner shown while it runs. Both setContext and setMessageObject must be called before
 * execute. On success, the task shows a toast, copies fields from the message object into the
 * static CurrentUserData, and finishes the activity. Otherwise it shows the reply's error text in
 * an alert.
 */
package com.valvaza.asynctask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valvaza.client.CurrentUserData;
import com.valvaza.data.UserResponce;
import com.valvaza.messenger.UserProfileMessenger;
import com.valvaza.util.XMLReader;

public class UserInfoUpdateTask extends AsyncTask<String, Void, UserResponce>{
	private Context context;
	ProgressDialog progress;
	Object message;
	public void setContext(Context c){
		this.context = c;
	}
	
	/**
	 * The object must be a UserProfileMessenger, or the cast in updateNewUser throws on success.
	 */
	public void setMessageObject(Object msg){
		this.message = msg;
	}
	@Override
	protected void onPreExecute() {
    	progress = new ProgressDialog(context);
		progress.setMessage("Saving ...");
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.show();
    }


	@Override
	protected UserResponce doInBackground(String... params) {
		String url = params[0];
		XMLReader reader = new XMLReader(url);
		UserResponce responce = new UserResponce();
		reader.setObject(responce);
		// The reader is given the response object before createXMLReader runs. That same object is
		// then returned to onPostExecute.
		reader.createXMLReader();
		return responce;
	}

	@Override
	protected void onPostExecute(UserResponce responce) {
		if (progress.isShowing()) {
			progress.dismiss();
		}
		// Only "1" counts as success. CurrentUserData is updated before the activity is finished.
		if (responce.getSucces().equalsIgnoreCase("1")) {
			Toast.makeText(context, "Success", Toast.LENGTH_LONG).show();
			updateNewUser();
			((Activity)context).finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(responce.getError());
			// With a null listener, the OK button simply dismisses the alert.
			builder.setNegativeButton("OK", null);
			AlertDialog alert = builder.create();
			alert.show();
		}
		
	}
	
	private void  updateNewUser(){
		UserProfileMessenger newUser = (UserProfileMessenger)message;
		CurrentUserData.setTitle(newUser.getTitleId());
		CurrentUserData.setEmail(newUser.getNewEmail());
		CurrentUserData.setFirstname(newUser.getFirstname());
		CurrentUserData.setLastname(newUser.getLastname());
		CurrentUserData.setMobileNumber(newUser.getMobile1());
	}


}
