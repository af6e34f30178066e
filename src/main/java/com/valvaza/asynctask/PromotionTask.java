/*
 * Constructs Promotions on a background thread and passes it to Homepage.generatePromotionList on
 * the UI thread, with no progress dialog.
 */
package com.valvaza.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.valvaza.Homepage;
import com.valvaza.server.Promotions;

public class PromotionTask extends AsyncTask<Void, Void, Void> {

	private Context context;
	Promotions promotions;

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected Void doInBackground(Void... params) {
		promotions = new Promotions();
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		// Runs on the UI thread after the background construction has finished.
		Homepage.generatePromotionList(promotions);
	}

	public void setContext(Context c) {
		context = c;
	}

}
