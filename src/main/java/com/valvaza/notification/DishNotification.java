/*
 * Posts a dish notification. It copies dish_id, restaurant_id and restaurants_type_id from the
 * push extras into the shared static fields of Notification and sets sIsNotification, then shows
 * the message with a tap action that opens FoodByPhone.
 */
package com.valvaza.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.valvaza.FoodByPhone;
import com.valvaza.R;

public class DishNotification extends Notification {

	private static final String TAG = "DishNotification";
	
	private Context mContext;

	@Override
	public void generateNotification(Context context, Intent intent) {
		Log.i(TAG, "generateNotification");
		// Id 1 is shared with the other notification types, so this replaces whatever notification
		// is showing.
		int notifyID = 1;
		mContext = context;
		// This null is overwritten from the extras a few lines down. A missing restaurant_id key
		// still leaves it null, since Bundle.getString returns null for absent keys.
		sRestaurantId = null;
		sIsNotification = true;
		String title = "FoodByPhone";
		String message = intent.getExtras().getString(MESSAGE);
		// Any of these three keys may be absent, in which case the matching static field becomes
		// null.
		sDishId = intent.getExtras().getString("dish_id");
		sRestaurantId = intent.getExtras().getString("restaurant_id");
		sCuisineId = intent.getExtras().getString("restaurants_type_id");
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.icon).setContentTitle(title)
				.setContentText(message).setAutoCancel(true);

		Intent resultIntent = new Intent(context, FoodByPhone.class);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

		// Adds the back stack for the Intent (but not the Intent itself)
		stackBuilder.addParentStack(FoodByPhone.class);

		// Adds the Intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(resultIntent);
		// FLAG_UPDATE_CURRENT with request code 0 updates an existing matching PendingIntent
		// rather than creating a second one.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// notifyID identifies the notification, e.g. for
		// NotificationManager.cancel().
		mNotificationManager.notify(notifyID, mBuilder.build());
	}

}
