/*
 * Constructs RestaurantPromotion from the stored context on a background thread. It then passes
 * the promotion dishes and the discount to the listener given to the constructor, on the UI
 * thread.
 */
package com.valvaza.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.valvaza.server.RestaurantPromotion;
import com.cyveria.interfaces.RestaurantPromotionTaskInterface;

public class RestaurantPromotionTask extends AsyncTask<Void, Void, Void> {

	private Context context;
	RestaurantPromotion promotion;
	
	private RestaurantPromotionTaskInterface listener;

	/**
	 * The listener is called in onPostExecute, so it must not be null.
	 */
	public RestaurantPromotionTask(RestaurantPromotionTaskInterface listener) {
		super();
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		// The context is read on the background thread, so setContext must be called before
		// execute.
		promotion = new RestaurantPromotion(context);
		Log.i("FBP", "Create new RestaurantPromotion");
		return null;
	}

	@Override
	protected void onPostExecute(Void unused) {
		// Both values come from the object built in the background, and they are delivered
		// together in one callback.
		listener.callBackRestaurantPromotionTask(promotion.getPromotiondishes(),
				promotion.getDiscount());
	}

	public void setContext(Context c) {
		context = c;
	}

}
