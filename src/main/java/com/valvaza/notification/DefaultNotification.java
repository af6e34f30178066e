/*
 * Posts a plain notification that carries only the pushed message. It first clears the shared
 * target ids so no restaurant, cuisine or dish is attached, and tapping it opens FoodByPhone
 * through a stack built by TaskStackBuilder.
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

public class DefaultNotification extends Notification {
  
 private static final String TAG = "DefaultNotification"; 
  
  /**
    * generate default notification
    * @param context application context
    * @param intent received notifyResponse data
    */
  @Override
  public void generateNotification(Context context, Intent intent) {
    Log.i(TAG, "generateNotification");
    // Every notification class here posts with id 1, so a new notification replaces the one
    // already shown instead of stacking beside it.
    int notifyID = 1;
    String title = "FoodByPhone";
    // getExtras() returns null for an intent with no extras, which would throw here.
    String message = intent.getExtras().getString(MESSAGE);
    // Clearing these static ids keeps ids from an earlier restaurant or dish notification from
    // carrying over to this one.
    sRestaurantId = null;
    sCuisineId = null;
    sDishId = null;
    sIsNotification = true;
    NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.icon)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true);
    Intent resultIntent = new Intent(context, FoodByPhone.class);
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    stackBuilder.addParentStack(FoodByPhone.class);
    stackBuilder.addNextIntent(resultIntent);
    // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its
    // extras with this intent's.
    PendingIntent resultPendingIntent =
        stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    mBuilder.setContentIntent(resultPendingIntent);
    NotificationManager mNotificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // notifyID identifies the notification, e.g. for NotificationManager.cancel().
    mNotificationManager.notify(notifyID, mBuilder.build());
  }
}
