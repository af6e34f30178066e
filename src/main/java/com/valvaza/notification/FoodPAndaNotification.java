/*
 * Posts a notification whose tap opens the web address in APP_LINK through an ACTION_VIEW intent
 * instead of an app screen. Before posting, it clears the shared restaurant, cuisine and dish ids
 * so no app target is left from earlier notifications. The back stack is built from FoodByPhone's
 * declared parents, with the view intent on top. appInstalledOrNot can check whether the package
 * named in appPackageName is present.
 */
package com.valvaza.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.valvaza.FoodByPhone;
import com.valvaza.R;

public class FoodPAndaNotification extends Notification {

	private static final String TAG = "FoodPAndaNotification";
	
	public final static String appPackageName = "com.global.foodpanda.android";
	public static final String APP_LINK = "https://app.adjust.io/YOUR_TRACKER_TOKEN?campaign=TH_FoodbyPhone-Transition&adgroup=TH_FoodbyPhoneTransition_Interstitial";

	@Override
	public void generateNotification(Context context, Intent intent) {
		Log.i(TAG, "generateNotification");
		int notifyID = 1;
		String title = "FoodByPhone";
		String message = intent.getExtras().getString(MESSAGE);
		// Resetting all ids marks this notification as having no restaurant, cuisine or dish
		// target.
		sRestaurantId = null;
		sCuisineId = null;
		sDishId = null;
		sIsNotification = true;
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.icon).setContentTitle(title)
				.setContentText(message).setAutoCancel(true);

		// ACTION_VIEW on an https Uri lets the system choose a handler for the link, such as a
		// browser or an app registered for that address.
		Intent resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(APP_LINK));

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

		// Adds the back stack for the Intent (but not the Intent itself)
		stackBuilder.addParentStack(FoodByPhone.class);

		// Adds the Intent to the top of the stack
		stackBuilder.addNextIntent(resultIntent);
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// notifyID identifies the notification, e.g. for
		// NotificationManager.cancel().
		mNotificationManager.notify(notifyID, mBuilder.build());
	}
	
	/**
	 * Returns true when getPackageInfo finds the package and false when it throws
	 * NameNotFoundException. GET_ACTIVITIES only adds detail to the returned info, which is
	 * discarded.
	 */
	private boolean appInstalledOrNot(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
