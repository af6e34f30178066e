package com.valvaza.notification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * The GCM service GCMReceiver names: keeps the registration id and turns a push message into a
 * notification.
 */
public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "FBP";

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * Keeps the id where LoadUserInformationTask reads it and registers it with the app server.
	 */
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: " + registrationId);
		SharedPreferences prefs = context.getSharedPreferences("com.valvaza.pref", Context.MODE_PRIVATE);
		// commit writes synchronously, so the id is stored before the server registration starts.
		prefs.edit().putString("com.valvaza.DISPLAY_MESSAGE", registrationId).commit();
		ServerUtilities.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered: " + registrationId);
	}

	/**
	 * A message carrying dish_id opens a dish, restaurant_id a restaurant menu, app_redirect=1 the
	 * other app; any other message opens the app.
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		Notification notification;
		// The checks run in order: a message with both dish_id and restaurant_id becomes a dish
		// notification. A missing extra counts as empty, and app_redirect matters only when
		// neither id is present.
		if (!TextUtils.isEmpty(intent.getStringExtra("dish_id"))) {
			notification = new DishNotification();
		} else if (!TextUtils.isEmpty(intent.getStringExtra("restaurant_id"))) {
			notification = new RestaurantNotification();
		} else if ("1".equals(intent.getStringExtra("app_redirect"))) {
			notification = new FoodPAndaNotification();
		} else {
			notification = new DefaultNotification();
		}
		notification.generateNotification(context, intent);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e(TAG, "Received error: " + errorId);
	}
}
