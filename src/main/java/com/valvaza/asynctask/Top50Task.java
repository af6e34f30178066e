/*
 * Builds a Top50Dish off the UI thread and, once that finishes, hands it to
 * Top50.generateTop50List on the UI thread.
 */
package com.valvaza.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.valvaza.Top50;
import com.valvaza.server.Top50Dish;

public class Top50Task extends AsyncTask<Void, Void, Void>{
	private Context context;
	Top50Dish topdish;
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		
		// Whatever work the Top50Dish constructor does runs here, on the worker thread.
		topdish = new Top50Dish();
		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
			Top50.generateTop50List(topdish);
	}

	public void setContext(Context c){
		this.context = c;
	}
	
}
