/*
 * Constructs PastOrders on a background thread and passes it to Homepage.generatePastOrderList on
 * the UI thread, with no progress dialog.
 */
package com.valvaza.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.valvaza.Homepage;
import com.valvaza.server.PastOrders;

public class PastOrderListTask extends AsyncTask<Void, Void, Void> {

	private Context context;
	PastOrders pastorders;

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected Void doInBackground(Void... params) {
		pastorders = new PastOrders();
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		// Runs on the UI thread after the background construction has finished.
		Homepage.generatePastOrderList(pastorders);
	}

	public void setContext(Context c) {
		context = c;
	}

}
